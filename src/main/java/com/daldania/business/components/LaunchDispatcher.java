package com.daldania.business.components;

import unnamed.Log;

/**
 * Utility class sharing application modes
 */
public final class LaunchDispatcher
{

  /**
   * Modes the program can be launched in
   */
  public enum LaunchModes
  {

    /**
     * Launched manual explicitly by user
     */
    Manual,
    /**
     * Launched automatically
     */
    Autostart

  }


  /**
   * Default launch mode (used as fallback)
   */
  private static LaunchModes defaultMode = LaunchModes.Manual;
  /**
   * Cached current launch mode
   */
  private static LaunchModes mode;
  /**
   * Used to make sure whether a mode determined
   */
  private static boolean modeDetermined = false;


  /**
   * Prevents instantiating a class
   */
  private LaunchDispatcher()
  {
    // nothing to do in the lonely instance
  }


  /**
   * Launch mode specified by command line
   * @return specified mode as described in {@link LaunchModes}
   */
  public static LaunchModes getMode()
  {
    // determineMode must run first. With assertions off, an earlier call returns null.
    assert modeDetermined;
    return mode;
  }


  /**
   * Determines a launch mode by command line to run the application onto.
   * By default runs in manual mode (in auto mode if the first command option is "autostart", case ignored)
   * @param args command line arguments
   */
  public static void determineMode(String[] args)
  {
    // The branch below handles exactly two modes.
    assert LaunchModes.values().length == 2;

    // assume manual mode by default
    mode = defaultMode;

    final boolean hasArgs = args != null && 0 < args.length;
    String name = "";

    if (hasArgs)
    {
      name = args[0];
      // Only the first argument counts, compared without case, so "AUTOSTART" selects Autostart.
      // Null or empty args, or any other first argument, keep Manual.
      if (LaunchModes.Autostart.name().equalsIgnoreCase(name))
        mode = LaunchModes.Autostart;
      else
        assert LaunchModes.Manual.name().equalsIgnoreCase(mode.name());
    }

    modeDetermined = true;
    Log.info(mode + " program mode determined from specified '" + name + "'");
  }

}
