package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens to new notifications.
 * 
 */
final class NewValueListener implements PropertyChangeListener {

  /**
   * Shows the new notification, or clears the status when there is none.
   */
  @Override
  public final void propertyChange(final PropertyChangeEvent event) {

    // The new value must be a NotificationModel or null; any other type throws ClassCastException.
    final NotificationModel model = (NotificationModel) event.getNewValue();

    if (model != null) {

      m_StatusPane.showStatus(model);
    }
    else {

      m_StatusPane.clearStatus();
    }
  }

  /**
   * @param statusPane status pane to update
   */
  NewValueListener(final StatusPane statusPane) {

    m_StatusPane = statusPane;
  }

  private StatusPane m_StatusPane;
}
