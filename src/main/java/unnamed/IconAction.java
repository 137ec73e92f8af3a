/*
 * An action whose text and small icon come from resources keyed by the action name. Every event is
 * forwarded to the owning PageLinksPanel.
 */
package unnamed;

import com.jgoodies.looks.LookUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class IconAction
extends AbstractAction {
    IconAction(PageLinksPanel pageLinks, String actionName) {
        super(AppContext.getString(actionName + ".text"));
        this.owner = pageLinks;

        final String suffix = LookUtils.IS_LOW_RESOLUTION ? "16" : "20";
        // For a name X the key is "X.icon16" on low-resolution screens, otherwise "X.icon20".
        final String iconResourceName = actionName + ".icon" + suffix;
        final Icon icon = AppContext.getResourceMap().getIcon(iconResourceName);
        putValue(AbstractAction.SMALL_ICON, icon);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.handleAction(e);
    }

    final PageLinksPanel owner;
}
