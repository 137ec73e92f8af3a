/*
 * Stops the exit countdown on any mouse click inside the wrapped layer, through the main frame's
 * model, then hands every mouse event on to default layer processing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;

/**
 * Stops the exit timer when the user clicks anywhere in the layer.
 */
final class ExitTimerLayerUI extends AbstractLayerUI {

  ExitTimerLayerUI(final MainFrame mainFrame) {

    super();
    this.mainFrame = mainFrame;
  }

  @Override
  protected final void processMouseEvent(final MouseEvent event, final JXLayer layer) {

    if (MouseEvent.MOUSE_CLICKED == event.getID()) {

      final Component component = event.getComponent();
      assert !"stopExitTimer".equals(component) : "Stop button should produce MouseEvent.ACTION_EVENT_MASK.";

      mainFrame.model.stopExitTimer();
    }

    // Clicks are passed on too, so stopping the timer does not consume them.
    super.processMouseEvent(event, layer);
  }

  final MainFrame mainFrame;
}
