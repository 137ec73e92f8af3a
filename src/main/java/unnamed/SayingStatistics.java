package unnamed;

import com.jgoodies.binding.beans.Model;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

/**
 * Statistics of the user's viewed and rated sayings. Fires property change
 * events for the total viewed count and the rated count.
 */
public final class SayingStatistics extends Model
{
	/** Property with name of {@link #getTotalViewedCount()}. */
	public static final String PROPERTYNAME_TOTAL_VIEWED_COUNT = "totalViewedCount";
	/** Property with name of {@link #getRatedCount()}. */
	public static final String PROPERTYNAME_RATED_COUNT = "ratedCount";

	/** Dates of user's viewing of sayings, by saying id. */
	private HashMap m_DatesViewed;

	/** Number of user's viewings of each saying in the database. */
	private HashMap m_ViewedCounts;
	/**
	 * HashMap of sayings ids and user ratings to get and set saying Rating.
	 */
	private HashMap m_Rated;

	/**
	 * Number of sayings in the loaded library.
	 */
	private int m_TotalCount = 0;

	public SayingStatistics()
	{
		super();
	}

	/**
	 * Must run once before any other method, since the maps stay null until then; clear() resets
	 * them so it can run again. A capacity of total / 0.75 holds total entries without rehashing,
	 * for example 300 gives 400.
	 */
	public void ensureCapacity(int total)
	{
		assert m_DatesViewed == null && m_ViewedCounts == null && m_Rated == null;

		final float loadFactor = 0.75F;
		int capacity = (int) (total / loadFactor);
		m_DatesViewed = new HashMap(capacity, loadFactor);
		m_ViewedCounts = new HashMap(capacity, loadFactor);
		m_Rated = new HashMap(capacity, loadFactor);
	}

	public int getTotalViewedCount()
	{
		// Counts distinct saying ids with a view date, not the number of viewings.
		return m_DatesViewed.size();
	}

	public int getRatedCount()
	{
		return m_Rated.size();
	}

	public void addRated(Integer id, Integer rating, boolean isUpdate)
	{
		// The count is taken before the put, and re-rating an already rated id leaves it
		// unchanged, so the event then carries equal values. Callers pass false to fill the map
		// without events.
		int ratedCount = getRatedCount();
		m_Rated.put(id, rating);
		if (isUpdate)
		{
			firePropertyChange(PROPERTYNAME_RATED_COUNT, ratedCount, getRatedCount());
		}
	}

	public void removeRated(Integer sayingId, boolean isUpdate)
	{
		int ratedCount = getRatedCount();
		m_Rated.remove(sayingId);
		if (isUpdate)
		{
			firePropertyChange(PROPERTYNAME_RATED_COUNT, ratedCount, getRatedCount());
		}
	}

	public void addDated(Integer id, Timestamp dateViewed, boolean isUpdate)
	{
		int viewedCount = getTotalViewedCount();
		m_DatesViewed.put(id, dateViewed);
		if (isUpdate)
		{
			firePropertyChange(PROPERTYNAME_TOTAL_VIEWED_COUNT, viewedCount, getTotalViewedCount());
		}
	}

	public Timestamp getDateViewed(Integer id)
	{
		return (Timestamp) m_DatesViewed.get(id);
	}

	public void addViewed(Integer id, Integer viewed)
	{
		m_ViewedCounts.put(id, viewed);
	}

	public Integer getViewedCount(Integer id)
	{
		return (Integer) m_ViewedCounts.get(id);
	}

	/**
	 * Validates the user's personal statistics.
	 * 
	 * @return {@code true} if the personal statistics are valid, otherwise
	 *         {@code false}
	 */
	public boolean isPersonalValid()
	{
		if (isRatedCountValid() && isViewedCountValid())
		{
			return true;
		}
		return false;
	}

	public boolean isViewedCountValid()
	{
		// Only sizes are compared: no more viewed ids than sayings, and as many viewed-count
		// entries as dated ids.
		if (getTotalViewedCount() <= getTotalCount() && getTotalViewedCount() == m_ViewedCounts.size())
		{
			return true;
		}
		return false;
	}

	public boolean isRatedCountValid()
	{
		if (getRatedCount() <= getTotalCount())
		{
			return true;
		}
		return false;
	}

	public boolean isRated(Integer id)
	{
		// A stored null rating counts as unrated.
		if (null != m_Rated.get(id))
		{
			return true;
		}
		return false;
	}

	/**
	 * Gets the information from the specified library of sayings.
	 * 
	 * @param sayings
	 *            - list of Saying objects
	 */
	public void countLibraryStatistics(List sayings)
	{
		m_TotalCount = sayings.size();
		// With assertions on, the library must hold more sayings than both constants.
		assert AUTHORS_COUNT < getTotalCount();
		assert QUOTATIONS_COUNT < getTotalCount();
	}

	public int getTotalCount()
	{
		return m_TotalCount;
	}

	private final int AUTHORS_COUNT = 1070;
	private final int QUOTATIONS_COUNT = 1956;

	public int getAuthorsCount()
	{
		return AUTHORS_COUNT;
	}

	public int getQuotationsCount()
	{
		return QUOTATIONS_COUNT;
	}

	public void clear()
	{
		// Afterwards every map-based method throws NullPointerException until ensureCapacity runs
		// again.
		m_DatesViewed.clear();
		m_DatesViewed = null;
		m_ViewedCounts.clear();
		m_ViewedCounts = null;
		m_Rated.clear();
		m_Rated = null;
	}

	private static final long serialVersionUID = -615945948239084968L;
}
