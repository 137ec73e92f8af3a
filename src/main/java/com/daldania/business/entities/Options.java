package com.daldania.business.entities;

import com.jgoodies.binding.beans.Model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.Log;
import unnamed.ModelDescriber;

/**
 * Entity that is used for storing user-defined options
 */
public final class Options extends Model
{

  /**
   * Property fired on change of time to launch the program at startup
   */
  public static final String PROPERTYNAME_LAUNCH_SCHEDULE = "launchSchedule";
  /**
   * Property fired on change of method to exit the program
   */
  public static final String PROPERTYNAME_EXIT_METHOD = "exitMethod";
  /**
   * Property fired on change of a time delay when to exit in case of automatic mode
   */
  public static final String PROPERTYNAME_EXIT_DELAY = "exitDelay";
  /**
   * Property fired on change of setting to choose next saying by whether sequential or random way
   */
  public static final String PROPERTYNAME_SHUFFLE_ON = "shuffleOn";
  /**
   * Property fired on change of the identifier of a saying that has been most lastly displayed
   */
  public static final String PROPERTYNAME_LAST_SAYING_ID = "lastSayingId";
  /**
   * Property fired on change of the time when an update was checked for in last
   */
  public static final String PROPERTYNAME_LAST_UPDATE_TIME = "lastUpdateTime";

  /**
   * Default schedule of launching the program @see {@link LaunchSchedules#Logon}
   */
  private static final LaunchSchedules DEFAULT_LAUNCH_SCHEDULE = LaunchSchedules.Logon;
  /**
   * Default method to exit the program @see {@link ExitMethods#Manual}
   */
  private static final ExitMethods DEFAULT_EXIT_METHOD = ExitMethods.Manual;
  /**
   * Schedule of launching the program
   */
  private LaunchSchedules m_LaunchSchedule = DEFAULT_LAUNCH_SCHEDULE;
  /**
   * Method to exit the program
   */
  private ExitMethods m_ExitMethod = DEFAULT_EXIT_METHOD;
  /**
   * Countdown value if on automatic exit
   */
  private int m_ExitDelay = 15;
  /**
   * User setting to show next saying randomly if on, otherwise show it sequential
   */
  private boolean m_ShuffleOn = false;
  /**
   * Last displayed saying, before exited the program presumably
   */
  private int m_LastSayingId = -1;
  /**
   * Last time when an update was checked for, represented by number of ticks
   */
  private long m_LastUpdateTime = 0L;


  private static final long serialVersionUID = 7159350870984517868L;


  /**
   * Checks at class load, when assertions are on, that the initial delay of 15 is inside the valid
   * range.
   */
  static
  {
    // default exit delay must be within the valid range
    assert isValidExitDelay(15);
  }


  /**
   * Retrieves a time to launch the program at startup
   * @return value of launch schedule
   */
  public final LaunchSchedules getLaunchSchedule()
  {
    return m_LaunchSchedule;
  }


  /**
   * Sets a time to launch the program at startup
   * @param newLaunchSchedule new value of launch schedule
   */
  public final void setLaunchSchedule(LaunchSchedules newLaunchSchedule)
  {
    LaunchSchedules oldLaunchSchedule = m_LaunchSchedule;
    m_LaunchSchedule = newLaunchSchedule;
    // Listeners are notified only when the old and new values differ.
    firePropertyChange(PROPERTYNAME_LAUNCH_SCHEDULE, oldLaunchSchedule, newLaunchSchedule);
  }


  /**
   * Retrieves a method to exit the program
   * @return value of exit method
   */
  public final ExitMethods getExitMethod()
  {
    return m_ExitMethod;
  }


  /**
   * Sets a method to exit the program
   * @param newExitMethod new value of exit method
   */
  public final void setExitMethod(ExitMethods newExitMethod)
  {
    ExitMethods oldExitMethod = m_ExitMethod;
    m_ExitMethod = newExitMethod;
    firePropertyChange(PROPERTYNAME_EXIT_METHOD, oldExitMethod, newExitMethod);
  }


  /**
   * Retrieves a delay in seconds before the program will be exited
   * @return automatic exit delay value
   */
  public final int getExitDelay()
  {
    return m_ExitDelay;
  }


  /**
   * Sets a delay in seconds before the program will be exited
   * @param newExitDelay new value of automatic exit delay
   */
  public final void setExitDelay(int newExitDelay)
  {
    assert isValidExitDelay(newExitDelay);
    int oldExitDelay = m_ExitDelay;
    m_ExitDelay = newExitDelay;
    firePropertyChange(PROPERTYNAME_EXIT_DELAY, oldExitDelay, newExitDelay);
  }


  /**
   * Retrieves a value whether next saying is chosen randomly
   * @return whether true if the shuffle is on otherwise false
   */
  public final boolean isShuffleOn()
  {
    return m_ShuffleOn;
  }


  /**
   * Sets a new value of shuffle state for sayings
   * @param newShuffleState new value of shuffle state (whether the shuffle is on)
   */
  public final void setShuffleOn(boolean newShuffleState)
  {
    boolean oldShuffleState = m_ShuffleOn;
    m_ShuffleOn = newShuffleState;
    firePropertyChange(PROPERTYNAME_SHUFFLE_ON, oldShuffleState, newShuffleState);
  }


  /**
   * Retrieves an identifier of a saying that has been most lastly displayed
   * @return last displayed saying identifier
   */
  public final int getLastSayingId()
  {
    return m_LastSayingId;
  }


  /**
   * Sets an identifier of a saying that has been most lastly displayed.
   * Accepts an empty (negative) identifier
   * @param sayingId new value of last displayed saying identifier
   */
  public final void setLastSayingId(int sayingId)
  {
    m_LastSayingId = sayingId;
  }


  /**
   * Retrieves last time of checking for updates
   * @return time representation in ticks
   */
  public final long getLastUpdateTime()
  {
    return m_LastUpdateTime;
  }


  /**
   * Sets last time of checking for updates
   * @param lastUpdateTime time representation in ticks
   */
  public final void setLastUpdateTime(long lastUpdateTime)
  {
    m_LastUpdateTime = lastUpdateTime;
  }


  /**
   * Builds properties container (map) filled with all entity's values
   * @return {@link java.util.Map} with properties and their values
   */
  public final Map toMap()
  {
    // Values are boxed as Integer, Long and Boolean, the types fromMap casts back to.
    Map map = new HashMap();

    map.put(PROPERTYNAME_LAUNCH_SCHEDULE, getLaunchSchedule());
    map.put(PROPERTYNAME_EXIT_METHOD, getExitMethod());
    map.put(PROPERTYNAME_EXIT_DELAY, getExitDelay());
    map.put(PROPERTYNAME_SHUFFLE_ON, isShuffleOn());
    map.put(PROPERTYNAME_LAST_SAYING_ID, getLastSayingId());
    map.put(PROPERTYNAME_LAST_UPDATE_TIME, getLastUpdateTime());

    assert isValidMap(map);
    return map;
  }


  /**
   * Fills options values from passed container (map).
   * Applies the property values if the map is valid and keeps defaults otherwise
   * @param map {@link java.util.Map} instance filled with entity's properties values
   * @return instance of this class filled with values
   */
  public static Options fromMap(Map map)
  {
    Options options = new Options();

    if (isValidMap(map))
    {
      // Each value is cast to its property type. A value of another type throws
      // ClassCastException, and a null delay, shuffle flag, saying id or update time throws on
      // unboxing.
      options.setLaunchSchedule((LaunchSchedules) map.get(PROPERTYNAME_LAUNCH_SCHEDULE));
      options.setExitMethod((ExitMethods) map.get(PROPERTYNAME_EXIT_METHOD));
      // The 3 to 120 range is enforced only by the setter's assertion.
      options.setExitDelay((Integer) map.get(PROPERTYNAME_EXIT_DELAY));
      options.setShuffleOn((Boolean) map.get(PROPERTYNAME_SHUFFLE_ON));
      // Written straight into the fields, so no property change is fired for the last saying id or
      // the update time.
      options.m_LastSayingId = (Integer) map.get(PROPERTYNAME_LAST_SAYING_ID);
      options.m_LastUpdateTime = (Long) map.get(PROPERTYNAME_LAST_UPDATE_TIME);

      // The stored update time is expected to lie before the current time.
      assert new Date(options.getLastUpdateTime()).before(new Date());

      Log.info("Options loaded and applied. Last saying id is " + options.getLastSayingId());
    }
    else
    {
      Log.warning("Options (state) is invalid - using default");
    }

    return options;
  }


  /**
   * Verifies whether the passed {@link java.util.Map} instance is valid i.e. can be used to construct options from it
   * @param map {@link java.util.Map} instance filled with entity's properties values
   * @return true if the map is valid otherwise false
   */
  private static boolean isValidMap(Map map)
  {
    // Valid means non-null with exactly six entries, one for each property toMap writes. Keys and
    // value types are not checked here.
    if (map == null || map.size() != 6)
      return false;
    return true;
  }


  /**
   * Converts the main (changeable) members and properties of this class
   * to {@link java.lang.String} for test and service output
   * @return {@link java.lang.String} instance with current properties values
   */
  @Override
  public final String toString()
  {
    return ModelDescriber.describe(this, new String[]
        {
            PROPERTYNAME_LAUNCH_SCHEDULE,
            PROPERTYNAME_EXIT_METHOD,
            PROPERTYNAME_EXIT_DELAY,
            PROPERTYNAME_SHUFFLE_ON,
            PROPERTYNAME_LAST_SAYING_ID,
            PROPERTYNAME_LAST_UPDATE_TIME
        });
  }


  /**
   * Code like in {@link com.daldania.business.entities.Options#equals(Object)}
   * @return returns hash code of this class instance
   */
  @Override
  public final int hashCode()
  {
    int hashCode = 17;

    // Enum ordinals are mixed in, matching equals, which compares ordinals.
    hashCode = 31 * hashCode + m_LaunchSchedule.ordinal();
    hashCode = 31 * hashCode + m_ExitMethod.ordinal();
    hashCode = 31 * hashCode + m_ExitDelay;
    hashCode = 31 * hashCode + (m_ShuffleOn ? 1 : 0);
    hashCode = 31 * hashCode + m_LastSayingId;
    // Folds the long into an int by XOR of its high and low 32 bits. For example, 4294967297 (high
    // 1, low 1) folds to 0.
    hashCode = 31 * hashCode + (int) (m_LastUpdateTime ^ (m_LastUpdateTime >>> 32));

    return hashCode;
  }


  /**
   * Compares this instance with specified other for equality
   * @param other instance to be checked for equality with this one
   * @return true if the instances are equal, and false otherwise
   */
  @Override
  public final boolean equals(Object other)
  {
    if (other == this)
    {
      return true;
    }

    if (other instanceof Options) {
      Options options = (Options) other;

      // Compares the same six values that hashCode mixes, so equal options always produce equal
      // hash codes.
      return (m_LaunchSchedule.ordinal() == options.m_LaunchSchedule.ordinal()
          && m_ExitMethod.ordinal() == options.m_ExitMethod.ordinal()
          && m_ExitDelay == options.m_ExitDelay
          && m_ShuffleOn == options.m_ShuffleOn
          && m_LastSayingId == options.m_LastSayingId
          && m_LastUpdateTime == options.m_LastUpdateTime);
    }

    return false;
  }


  /**
   * Checks whether passed value of exit delay is valid
   * @param exitDelay value of delay in seconds before automatic exit
   * @return true if the value is valid otherwise false
   */
  private static boolean isValidExitDelay(int exitDelay)
  {
    // Inclusive range in seconds: 3 and 120 pass, 2 and 121 fail.
    return 3 <= exitDelay && exitDelay <= 120;
  }


  /**
   * Favored method to exit from the program
   */
  public enum ExitMethods
  {

    /**
     * Exits upon user's wish
     */
    Manual,
    /**
     * Exits automatically (e.g. a few seconds after being launched)
     */
    Automatic

  }


  /**
   * Whether to launch at startup
   */
  public enum LaunchSchedules
  {

    /**
     * Launched after logon once
     */
    Logon,
    /**
     * Doesn't launch after logon
     */
    DoNotLaunch

  }

}
