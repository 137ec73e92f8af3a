package unnamed;

import net.roydesign.update.UpdateEvent;
import net.roydesign.update.UpdateListener;

/**
 * Listens to checks for updates.
 * 
 * Notifies the user of a found update always, and of other results only if the notifyUser flag is set.
 * Updates the lastUpdateTime property when the check succeeded.
 * 
 */
final class UpdateCheckListener implements UpdateListener {

  /**
   * Reports the new version and marks the update as checked.
   */
  public final void updateAvailable(final UpdateEvent e) {
    
    // A new version is always reported, whatever notifyUser says.
    reportStatus(UpdateStatus.NewVersionFound);
    optionsHost.getOptionsPagePM().markUpdateChecked();
  }

  /**
   * @see UpdateListener#upToDate(UpdateEvent)
   */
  public final void upToDate(final UpdateEvent e) {

    if (notifyUser) {

      reportStatus(UpdateStatus.NoUpdateNeeded);
    }

    // The check is marked done even when the user is not told. A failed check is never marked, so
    // the update stays due.
    optionsHost.getOptionsPagePM().markUpdateChecked();
  }
  
  /**
   * @see UpdateListener#checkFailed(UpdateEvent)
   */
  public final void checkFailed(final UpdateEvent e) {
  
    if (notifyUser) {
      
      reportStatus(UpdateStatus.ConnectionFailure);
    }
  }

  /**
   * @see UpdateListener#updateNotFound(UpdateEvent)
   */
  public final void updateNotFound(final UpdateEvent e) {

    // These events are treated as invalid here: they are only logged, not reported or marked as
    // checked.
    Log.warning("Invalid update event: " + e);
  }

  /**
   * @see UpdateListener#updateIgnored(UpdateEvent)
   */
  public final void updateIgnored(final UpdateEvent e) {

    Log.warning("Invalid update event: " + e);
  }

  /**
   * @see UpdateListener#applicationRestarting(UpdateEvent)
   */
  public final void applicationRestarting(final UpdateEvent e) {

    Log.warning("Invalid update event: " + e);
  }

  /**
   * Records status in the log.
   * Also sets a notification for display in the status pane.
   * 
   * @param status to report
   */
  static void reportStatus(final UpdateStatus status) {
    
    Log.info("Updates check status is " + status);
           
    // The status enum name serves as the message. Replacing the bean lets bound views pick up the
    // new notification.
    final NotificationModel notification = new NotificationModel(false, status.name());
    UpdateStatusPresentationModel.instance.setBean(notification);
  }
  
  /**
   * @param mainController for updating options PM
   */
  UpdateCheckListener(final MainController mainController) {

    optionsHost = mainController;
  }

  /** True, if the user is also to be told of an up to date or failed check */
  boolean notifyUser;

  private MainController optionsHost;
}
