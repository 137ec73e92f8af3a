package unnamed;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;

/**
 * Status line of the main window: shows notifications, whose links are followed.
 */
public final class StatusPane
{
    // creation
    StatusPane(MainController controller)
    {
        this.textPane.setName("StatusText");
        clearStatus();
        this.textPane.addHyperlinkListener(new HyperlinkHandler(controller));
        this.panel.setOpaque(false);
        this.panel.setBorder(Theme.contentBorder);
        this.panel.add(this.textPane, BorderLayout.CENTER);
    }

    /** Shows the text of the notification's resource key, formatted with its arguments. */
    public final void showStatus(NotificationModel model)
    {
        Log.info("Status shown: " + model.m_ResourceKey);
        this.textPane.setText(AppContext.getString(model.m_ResourceKey, model.m_Arguments));
    }

    /** Shows a blank line: the pane keeps a line's height, so that it can grow later. */
    final void clearStatus()
    {
        this.textPane.setText("&nbsp;");
    }

    // data
    final JPanel panel = new JPanel(new BorderLayout());
    final JEditorPane textPane = Theme.createEditorPane();
}
