package unnamed;

import com.daldania.utils.CompilationDispatcher;
import com.daldania.utils.CompilationDispatcher.CompilationModes;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Handles Java thrown errors.
 */
public final class ErrorHandler implements Thread.UncaughtExceptionHandler {

  /**
   * Install the error handler.
   */
  public static void install() {

    // Registers this class under the AWT exception handler property, then makes a new instance the
    // default handler for every thread that has none of its own.
    System.setProperty("sun.awt.exception.handler", ErrorHandler.class.getName());
    Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler());
  }

  /**
   * Uninstall the error handler and close the log.
   */
  public static void uninstall() {

    // The handlers are removed before the log is closed, so an uncaught exception in between never
    // writes to a destroyed log.
    Thread.setDefaultUncaughtExceptionHandler(null);
    System.clearProperty("sun.awt.exception.handler");
    closeLog();
  }

  /**
   * Dumps the log to file and then destroys it.
   */
  public static void closeLog() {

    // Order matters: the log is written out before it is destroyed.
    Log.dumpToFile();
    Log.destroy();
  }

  /**
   * This is the default Java exception handler. Logs the error and shows the error dialog, then
   * either exits on a critical error or dumps the log.
   */
  @Override
  public final void uncaughtException(final Thread thread, final Throwable arg) {

    // In the exceptions test mode only the stack trace is printed. Nothing is logged, no dialog is
    // shown and nothing exits, even for fatal errors.
    if (CompilationModes.ExceptionsTest == CompilationDispatcher.mode) {

      arg.printStackTrace();
      return;
    }

    Throwable toShow = arg;

    // Walks the cause chain to the first ApplicationException. If there is none, toShow stays
    // null, which selects the generic message and counts as fatal.
    while (toShow != null && !(toShow instanceof ApplicationException)) {

      toShow = toShow.getCause();
    }

    try {

      // dump stack trace to log, regardless of whether we call the dialog
      final String description = (toShow != null ? toShow.getMessage() : arg.getMessage());
      // The full trace of the original throwable is always logged, even when the message comes
      // from a nested ApplicationException.
      Log.log(description, EventType.Code, LogLevel.Exception, arg);

      // The dialog must run on the event dispatch thread. invokeAndWait blocks until the user
      // dismisses it, so the exit or dump in finally happens only after that.
      if (SwingUtilities.isEventDispatchThread()) {

        showErrorDialog(toShow);
      }
      else {

        SwingUtilities.invokeAndWait(new ErrorHandlingTask(this, toShow));
      }
    }
    catch (Throwable ignore) {

      // Any failure while logging or showing the dialog, including an interrupted wait, is
      // swallowed so that the fatal check below still runs.
      Log.warning("Problem displaying user message");
    }
    finally {

      // This also runs when the dialog failed. Errors that are not ApplicationExceptions, and
      // null, are fatal and end the process.
      if (isFatal(toShow)) {

        exitOnCriticalError();
      }
      else {

        Log.dumpToFile();
      }
    }
  }

  /**
   * Opens an error modal dialog - 
   *  If the exception was an ApplicationException, displays its message.
   *  Otherwise, displays a generic error message that an unexpected error has occurred.
   * Provides a "Get support..." button, which:
   *  opens the support page in the default browser.
   *
   * @param throwable exception we are reporting on, or null for a generic message
   */
  final void showErrorDialog(final Throwable throwable) {

    // There are three cases: a fatal ApplicationException, a non-fatal one (both with its message
    // appended), and anything else, including null, which gets the generic text.
    final String messageHtml = (throwable instanceof ApplicationException ?

        (isFatal(throwable) ?
            "<html><h3>Wise Words has experienced a serious problem<br>and must close immediately</h3><hr/><p/>Please tell our support team that it was:<p/>"
          : 
            "<html><h3>Wise Words has experienced a problem</h3><hr/><p/>Please tell our support team that it was:<p/>")
        + (throwable != null ? throwable.getMessage() : "") + "<p/><br/></html>"

      : "<html><h3>An unknown problem occurred and<br>Wise Words must close immediately</h3><hr/><p/>Please tell our support team about this problem<p/><br/></html>");

    final String[] options = (throwable instanceof ApplicationException ? (isFatal(throwable) ? exitOptions : closeOptions) : defaultOptions);

    Log.info("Displaying error user message - " + messageHtml);

    // Index 0 is always "Get support..." in every option set. Closing the dialog returns
    // CLOSED_OPTION (-1), which opens nothing.
    final int optionSelected = JOptionPane.showOptionDialog(null, messageHtml, "Wise Words", JOptionPane.DEFAULT_OPTION,
                                                            (isFatal(throwable) ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE), null, options,
                                                            options[0]);

    // First option is the support page
    if (optionSelected == 0) {

      try {

        Log.userAction("Open support page from error dialog");
        Desktop.getDesktop().browse(URI.create("http://support.wisewords.example"));
      }
      catch (Exception ex) {

        Log.error("Failed to open support page from error dialog", ex);
      }
    }
  }

  /**
   * @param throwable an app exception
   * 
   * @return true, if the exception should cause an exit
   */
  private static boolean isFatal(final Throwable throwable) {

    // Anything that is not an ApplicationException, null included, counts as fatal.
    return (throwable instanceof ApplicationException ? ((ApplicationException) throwable).isFatal() : true);
  }

  private static void exitOnCriticalError() {

    Log.warning("Exiting application on critical error");

    // dump log
    Log.dumpToFile();

    Log.destroy();

    // The log is written and destroyed first because System.exit does not return. The nonzero
    // status marks an abnormal end.
    System.exit(-1);
  }

  private static final String[] exitOptions = new String[] { "  Get support...  ", " Exit " };

  private static final String[] closeOptions = new String[] { "  Get support...  ", " Close " };

  private static final String[] defaultOptions = new String[] { "  Get support...  ", " Exit " };
}
