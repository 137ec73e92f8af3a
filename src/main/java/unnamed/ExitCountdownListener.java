package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs within the Swing GUI thread, as set by the Swing Timer - whose delays are set by this class.
 * 
 * Reschedules itself until the exit time has elapsed, at which point it:
 *  stops the timer
 *  commands a main window close.
 * 
 */
final class ExitCountdownListener implements ActionListener {
  
  /**
   * The delay is converted from seconds to milliseconds, e.g. 10 becomes 10000. The countdown runs
   * from construction time, not from when the timer starts.
   */
  public ExitCountdownListener(final WelcomePresentationModel presentationModel, final int delaySeconds) {

    m_Model = presentationModel;
    m_StartTime = System.currentTimeMillis();
    m_Delay = delaySeconds * 1000;

    // Set up initial re-scheduling delay 
    m_Model.setTimeToExit(m_Delay);
  }
  
  @Override
  public final void actionPerformed(final ActionEvent event) {

    final long currentTime = System.currentTimeMillis();
    final long elapsedTime = currentTime - m_StartTime;

    // The timer is stopped before the close so that no further tick fires while the window closes.
    if (m_Delay <= elapsedTime) {
      
      Log.info("Exit timer closes main frame");
      m_Model.m_ExitTimer.stop();   
      
      m_Model.m_ExitListener.windowClosing(null); 
    }
    else {
      
      // Reschedules for the time left, e.g. a 10000 ms delay with 7400 ms elapsed gives 2600 ms.
      final int nextDelay = Math.round(m_Delay - elapsedTime);
      m_Model.setTimeToExit(nextDelay); // Reschedule      
    }
  }

  private WelcomePresentationModel m_Model;
  private final long m_StartTime;
  private final int m_Delay;
}
