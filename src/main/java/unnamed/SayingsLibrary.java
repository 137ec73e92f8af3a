package unnamed;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Manages the following in relation to the sayings:
 *  current welcome saying
 *  random choice from entire library
 *  personal saying statistics
 *
 */
public final class SayingsLibrary {

  public static synchronized SayingsLibrary getInstance() {

    // The constructor opens the sayings database on first use.
    if (null == instance) {

      instance = new SayingsLibrary();
    }

    return instance;
  }

  /**
   * Picks a random saying and sets it as the welcome saying for this session.
   */
  public final void showNextWelcome() {

    final Random random = new Random();
    // The random id is 0 to 2999, which checkWelcomeId always passes unchanged.
    final int nextId = checkWelcomeId("Next Welcome Id", random.nextInt(3000));
    final Saying saying = loadSayingById(nextId);
    setWelcomeSaying(saying);
  }

  /**
   * Sets the welcome Saying for this session to be the given value.
   * 
   * @param sayingId starting with zero
   */
  public final void restoreLastWelcome(final int sayingId) {

    final int welcome = checkWelcomeId("Last Welcome Id", sayingId);
    final Saying saying = loadSayingById(welcome);
    setWelcomeSaying(saying);
  }

  public final Saying getWelcomeSaying() {

    return welcomeSaying;
  }

  /**
   * Marks a saying as viewed, updating both the DTO and database.
   * 
   * @param saying to process
   */
  public final void markViewed(final Saying saying) {

    // The count rises by one and is kept in the saying, the statistics and the store. The
    // assertions require a strictly later timestamp than any earlier view.
    int id = saying.getId();
    int viewedCount = saying.getViewedCount() + 1;
    assert null == statistics.getViewedCount(id) || saying.getViewedCount() < viewedCount && statistics.getViewedCount(id) < viewedCount;
    saying.setViewedCount(viewedCount);    
    statistics.addViewed(id, viewedCount);
    
    Timestamp timeViewed = new Timestamp(System.currentTimeMillis());
    assert null == saying.getDateViewed() || timeViewed.after(saying.getDateViewed()) && timeViewed.after(statistics.getDateViewed(id))
      : saying.getDateViewed() + ", " + timeViewed + ", " + statistics.getDateViewed(id);
    saying.setDateViewed(timeViewed);    
    statistics.addDated(id, timeViewed, true);
      
    // A store failure is only logged. The in-memory saying and statistics keep the new values.
    try {
    
      statsDatabase.saveViewStats(id, timeViewed, viewedCount);
    }
    catch (SQLException ex) {
  
      Log.error("Failed to update welcome saying date and count", ex);
    }    
  }

  /**
   * Set the sayings in the library.
   * Finds the counts and dates of sayings viewed by the user, and sets up these in calculated form, for display
   * as statistics in the options page.
   * 
   * @return array of all sayings, each with any previous states loaded or reset 
   */
  public final List loadLibrary() {

    // Runs once per reset, on empty statistics. The welcome saying must already be set, because
    // loadAllSayings puts it into the list.
    assert !libraryLoaded && 0 == statistics.getTotalCount();

    final List allSayings = loadAllSayings();
    
    statistics.countLibraryStatistics(allSayings);
    assert statistics.getTotalCount() == 3000;
    
    applyMetaData(allSayings);
    assert statistics.isPersonalValid();
    libraryLoaded = true;
    return allSayings;
  }
  
  /**
   * Deletes the local personal statistics datastore, and closes it.
   */
  public final void resetLibraryState() {
    
    statsDatabase.purgeAndClose(true);
    libraryLoaded = false;
  }

  private SayingsLibrary() {

    // The sayings database is closed again at the end of loadAllSayings. The stats database is
    // opened only in applyMetaData.
    sayingsDatabase = new DatabaseConfig();
    sayingsDatabase.open();
    
    final String dataDirectory = AppContext.getDataDirectory().getPath() + File.separatorChar;
    statsDatabase = new MetadataStore(dataDirectory);
  }

  private static int checkWelcomeId(final String method, final int id) {
    
    // Valid ids are 0 to 2999 inclusive; anything else is corrected to 0 with a warning.
    final boolean inRange = id >= 0 && id <= 2999;
    
    if (inRange) {
      
      return id;
    }

    Log.warning(method + " was invalid - corrected to minimum");
    return 0;
  }
  
  private static Saying readSaying(final ResultSet sayingSet) throws SQLException {

    // Columns are read by position: 1 id, 2 text, 3 author.
    final int id = sayingSet.getInt(1);
    final String text = sayingSet.getString(2);
    final String author = sayingSet.getString(3);
    return new Saying(id, text, author);
  }

  public final void rate(final int id, final int rating) {

    // Statistics are updated first. A store failure is only logged, so memory can be ahead of the
    // store.
    statistics.addRated(id, rating, true);

    try {

      statsDatabase.saveRating(id, rating);
    }
    catch (SQLException ex) {

      Log.error("Failed to add rated", ex);
    }

    assert statistics.isRatedCountValid();
  }

  public final void clearRating(final int id) {

    // Only rated sayings are touched; a stored rating of 0 means unrated.
    if (statistics.isRated(id)) {

      statistics.removeRated(id, true);

      try {

        statsDatabase.saveRating(id, 0);
      }
      catch (SQLException ex) {

        Log.error("Failed to remove rated", ex);
      }
    }

    assert statistics.isRatedCountValid();
  }

  /**
   * @return the personal saying statistics
   */
  public final SayingStatistics getStatistics() {

    return statistics;
  }

  private Saying loadSayingById(final int id) {

    final String errorReport = "Failed to read saying with id " + id;
 
    try {
  
      final ResultSet result = sayingsDatabase.queryById(id);
      
      // Only the first row is used. No row at all raises an ApplicationException, as does any SQL
      // failure, with its cause kept.
      if (result.next()) {
  
        final Saying saying = readSaying(result);
        AbstractDatabase.closeResultStatement(result);
        return saying;
      }

      throw new ApplicationException(errorReport, true);
    }
    catch (SQLException ex) {

      throw new ApplicationException(errorReport, ex, true);
    }
  }
  
  /**
   * Loads all sayings from the sayings database.
   * The welcome saying must already be set.
   */
  private List loadAllSayings() {

    final List sayings = new ArrayList<Saying>(3000);
    
    try {
    
      final ResultSet result = sayingsDatabase.queryAll();

      while (result.next()) {

        sayings.add(readSaying(result));
      }

      AbstractDatabase.closeResultStatement(result);

      // Share the welcome saying instance with the list
      final Saying welcome = (Saying) sayings.set(welcomeSaying.getId(), welcomeSaying);
      // The list index must equal the saying id, so rows must come ordered by id from 0. Replacing
      // the entry makes the welcome saying the same instance that metadata updates.
      assert welcomeSaying.equals(welcome);
      
      if (sayings.size() == 3000)  {

        Log.info(sayings.size() + " sayings loaded in total");
      }
      else {

        throw new ApplicationException("Incorrect sayings database", true);
      }
    }
    catch (SQLException ex) {
      
      throw new ApplicationException("Unable to load all sayings", ex, true);
    }
    finally {
      
      // The sayings database is closed whether loading succeeds or fails.
      sayingsDatabase.close();
    }
    
    return sayings;
  }
  
  /**
   * Overrides, for each saying as read from the metadata DB, the standard default values with user editable values.
   * 
   * @param sayings to modify
   */
  private void applyMetaData(final List sayings) {

    // Reload state for each sayings
    assert !sayings.isEmpty();

    statsDatabase.open();
    
    final int metaDataCount;

    try {
      
      metaDataCount = statsDatabase.count();
      statistics.ensureCapacity(metaDataCount);
      final ResultSet result = statsDatabase.queryAll();
      
      // Bulk setters fire no events during the load; firing is switched back on after the loop.
      Saying.setPropertyChangeFiring(false); // Suppress firing of rating, date viewed and count events

      while (result.next()) {

        final int id = result.getInt(1);
        final int rating = result.getInt(2);
        final Timestamp viewed = result.getTimestamp(3);
        final int count = result.getInt(4);
        
        // The metadata id is used directly as the list index, relying on index equal to id.
        final Saying saying = (Saying) sayings.get(id);
        
        if (rating > 0) {
          
          statistics.addRated(id, rating, false);
          saying.setRating(rating);
        }

        // Views are applied only when count is positive, and such a record must carry a date.
        if (count > 0) {
          
          assert null != viewed;
          
          statistics.addDated(id, viewed, false);
          saying.setDateViewed(viewed);
          
          statistics.addViewed(id, count);
          saying.setViewedCount(count);
        }
        
        // A record with neither a rating nor a view is invalid; it is logged and asserted.
        if (rating <= 0 && (viewed == null || count <= 0)) {
          
          Log.warning("Invalid record with id " + id + ", in " + statsDatabase.description);
          assert false;
        }
      }
      
      AbstractDatabase.closeResultStatement(result);
      
      Saying.setPropertyChangeFiring(true);
      
      // Spot check of the first letters of two known sayings
      final char textChecking = ((Saying) sayings.get(0)).getText().charAt(0);
      final char otherTextChecking = ((Saying) sayings.get(1369)).getText().charAt(0);
      
      if ('A' != textChecking || 'W' != otherTextChecking) {
        
        throw new ApplicationException("Corrupted sayings database", true);
      }
    }
    catch (SQLException ex) {
      
      throw new ApplicationException("Unable to load and apply metadata", ex, true);
    }

    // The count is from count() before the query, not the number of rows read.
    Log.info("Meta data loaded and applied for " + metaDataCount + " sayings");
  }
  
  private void setWelcomeSaying(final Saying welcome) {
    
    // The first welcome saying wins; later calls are logged and ignored.
    if (null == welcomeSaying) {
        
      welcomeSaying = welcome;
    }
    else {
      
      Log.warning("Welcome saying already set");
    }
  }

  private DatabaseConfig sayingsDatabase;

  /**
   * Initial values have count from zero, and no date set.
   */
  private final SayingStatistics statistics = new SayingStatistics();

  /**
   * Welcome saying of this session, or null before it is set.
   */
  private Saying welcomeSaying = null;
  
  /**
   * Personal metadata of the sayings, written as user events occur.
   */
  private MetadataStore statsDatabase;

  private boolean libraryLoaded = false;
  
  private static SayingsLibrary instance = null;
}
