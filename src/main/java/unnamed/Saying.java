package unnamed;

import com.jgoodies.binding.beans.Model;

import java.util.Date;

/**
 * Represents a single item in the sayings database.
 * A saying combines the static id, text and author with user information: rating, date viewed and viewed count.
 * 
 */
public final class Saying extends Model {

private static final long serialVersionUID = 3913947843056078413L;

  public static final String PROPERTYNAME_ID = "id";

  public static final String PROPERTYNAME_TEXT = "text";

  public static final String PROPERTYNAME_AUTHOR = "author";

  public static final String PROPERTYNAME_RATING = "rating";

  public static final String PROPERTYNAME_DATE_VIEWED = "dateViewed";

  public static final String PROPERTYNAME_VIEWED_COUNT = "viewedCount";

  /**
   * Sayings start with no viewed date until metadata or a view sets one.
   */
  public static final Date defaultDate = null;

  /**
   * @param id non-negative value
   * @param text between 5 and 128 characters inclusive
   * @param author null or at most 32 characters
   */
  public Saying(final int id, final String text, final String author) {

    super();

    m_Id = id;
    m_Text = text;
    m_Author = author;

    assert m_Id >= 0;
    assert m_Text != null && m_Text.length() >= 5 && m_Text.length() <= 128; // Between 5 and 128 characters
    assert m_Author == null || m_Author.length() >= 0 && m_Author.length() <= 32;
  }

  private Saying() {

    this(-1, null, null);
  }

  /**
   * By default, triggering of PropertyChangeEvent's is on.
   * Switching it off suppresses the events of the setters, for example during database load.
   * 
   * @param fire whether to fire the change events
   */
  public static void setPropertyChangeFiring(final boolean fire) {

    // The flag is static, so switching it off silences the setters of every saying until it is
    // switched back on.
    propertyChangeFiring = fire;
  }

  /**
   * @see setPropertyChangeFiring
   * 
   * @return true, if triggering of PropertyChangeEvent's is on 
   */
  public static boolean isPropertyChangeFiring() {

    return propertyChangeFiring;
  }

  public final int getId() {

    return m_Id;
  }

  public final String getText() {

    return m_Text;
  }

  public final String getAuthor() {

    return m_Author;
  }

  public final int getRating() {

    return m_Rating;
  }

  /**
   * Small integer from 0 to 5 inclusive.
   * @param rating, where 0 is "unrated"
   */
  public final void setRating(final int rating) {

    assert rating >= 0 && rating <= 5 : "Invalid rating: " + rating;

    final int oldRating = m_Rating;
    m_Rating = rating;
    // The value changes even when firing is off; only the notification is skipped.
    if (propertyChangeFiring) {

      firePropertyChange(PROPERTYNAME_RATING, oldRating, m_Rating);
    }
  }

  public final Date getDateViewed() {

    return m_DateViewed;
  }

  /**
   * @param date a Timestamp or null
   */
  public final void setDateViewed(final Date date) {

    // Checked by simple class name, so a java.sql.Timestamp passes but a plain Date fails.
    assert date == null || date.getClass().getSimpleName().equals("Timestamp");

    final Date oldDate = m_DateViewed;
    m_DateViewed = date;
    if (propertyChangeFiring) {

      firePropertyChange(PROPERTYNAME_DATE_VIEWED, oldDate, m_DateViewed);
    }
  }

  public final int getViewedCount() {

    return m_ViewedCount;
  }

  public final void setViewedCount(final int count) {

    assert count >= 0;

    final int oldCount = m_ViewedCount;
    m_ViewedCount = count;
    if (propertyChangeFiring) { 

      firePropertyChange(PROPERTYNAME_VIEWED_COUNT, oldCount, m_ViewedCount);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String toString() {

    return ModelDescriber.describe(this, new String[] { PROPERTYNAME_ID, PROPERTYNAME_TEXT, PROPERTYNAME_AUTHOR, PROPERTYNAME_RATING,
                                                       PROPERTYNAME_DATE_VIEWED, PROPERTYNAME_VIEWED_COUNT });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int hashCode() {

    final int prime = 31;

    int result = 17;
    // Hash and equality use the id alone. Text, author and user state are ignored, e.g. id 5 gives
    // 31 × 17 + 5 = 532.
    result = prime * result + m_Id;
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean equals(final Object other) {

    if (other == this) {

      return true;
    }

    if (other instanceof Saying) {

      final Saying that = (Saying) other;
      return that.m_Id == this.m_Id;
    }

    return false;
  }

  private final int m_Id;
  private final String m_Text;
  private final String m_Author;

  private int m_Rating = 0;
  private Date m_DateViewed = defaultDate;
  private int m_ViewedCount = 0;

  private static boolean propertyChangeFiring = true;
}
