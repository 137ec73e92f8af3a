package unnamed;

import com.jgoodies.binding.PresentationModel;
import com.daldania.business.entities.Options;
import com.daldania.business.entities.Options.ExitMethods;
import com.daldania.business.entities.Options.LaunchSchedules;

import java.util.Map;

/**
 * Supports the user's preferences for all values controlled by the options pages.
 * 
 * Note that although a number of similarly named methods exist between this class and the Options 
 * entity, each here adds further semantic information as to the domain value of the entity properties.
 * 
 */
public final class OptionsPresentationModel extends PresentationModel {
  
  /**
   * Will be called only once during every run of the application.
   * 
   * @param options loaded from local store, or null once the singleton exists
   * @return singleton
   */
  public static synchronized OptionsPresentationModel getInstance(final Map<String, String> options) {

    // The first call builds the options from the map. Later calls must pass null (asserted), since
    // the map is no longer used.
    if (null == m_Instance) {

      m_Instance = new OptionsPresentationModel(options);
    }
    else {

      assert null == options;
    }

    return m_Instance;
  }

  final boolean isAutomaticExit() {

    return (ExitMethods.Automatic == ((Options) getBean()).getExitMethod());
  }

  final boolean isLaunchScheduled() {

    return (LaunchSchedules.DoNotLaunch != ((Options) getBean()).getLaunchSchedule());
  }

  final int getExitDelay() {

    return ((Options) getBean()).getExitDelay();
  }

  final boolean isShuffleOn() {

    return ((Options) getBean()).isShuffleOn();
  }

  final int getLastSayingId() {

    return ((Options) getBean()).getLastSayingId();
  }

  /**
   * @return true, if the last update check is more than 45 days ago
   */
  final boolean isUpdateDue() {

    // 45 days is 45 × 24 × 3,600,000 = 3,888,000,000 ms. Exactly 45 days ago is not yet due.
    return ((Options) getBean()).getLastUpdateTime() + 3888000000L < System.currentTimeMillis();
  }

  final void markUpdateChecked() {

    ((Options) getBean()).setLastUpdateTime(System.currentTimeMillis());
  }

  private OptionsPresentationModel(final Map<String, String> options) {

    // The bean is built from the map before the change logger is added, so loading produces no
    // change log entries.
    super(Options.fromMap(options));
    Log.info("Options PM constructed");
    addBeanPropertyChangeListener(new OptionsChangeLogger(this));
  }
  
  /** Singleton */
  private static OptionsPresentationModel m_Instance = null;
}
