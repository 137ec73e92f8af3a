package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the status pane when an action is performed.
 * 
 */
final class ReloadListener implements ActionListener {    

  /**
   * Clears the status shown on the status pane.
   */
  @Override
  public final void actionPerformed(final ActionEvent event) {

    // The event and its source are ignored; any action clears the status.
    m_StatusPane.clearStatus();
  }

  /**
   * @param statusPane field to update
   */
  ReloadListener(final StatusPane statusPane) {

    m_StatusPane = statusPane;
  }

  private StatusPane m_StatusPane;
}
