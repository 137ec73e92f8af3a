/*
 * Builds a non-opaque panel holding one Theme-styled hyperlink and binds it to the "help" action
 * from the supplied map.
 */
package unnamed;

import javax.swing.ActionMap;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;

/**
 * Provides the help link. Used in the main window.
 */
final class HelpPanel
{
    // creation
    HelpPanel(MainFrame mainFrame, ActionMap actionMap)
    {
        // createComponents must run first, because bindActions dereferences the link it creates.
        createComponents();
        bindActions(actionMap);
    }

    private void createComponents()
    {
        this.panel.setOpaque(false);

        this.helpLink = new JXHyperlink();
        Theme.styleHyperlink(this.helpLink, false);
        this.panel.add(this.helpLink);
    }

    private void bindActions(ActionMap actionMap)
    {
        Theme.bindAction(this.helpLink, actionMap.get("help"));
    }


    // data
    final JPanel panel = new JPanel();
    JXHyperlink helpLink;
}
