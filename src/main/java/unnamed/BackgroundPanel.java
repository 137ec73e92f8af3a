package unnamed;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Custom background of the main frame.
 */
final class BackgroundPanel
    extends BasePage
{
    // creation
    BackgroundPanel(Color background)
    {
        // A null color keeps the panel's default background. this.panel comes from initComponents,
        // which must already have run.
        if (null != background)
        {
            // Replace window background with a custom color
            this.panel.setBackground(background);
        }
    }

    // presentation
    @Override
    protected final void onInitialize()
    {
    }

    @Override
    protected final void initComponents()
    {
        this.panel = new JPanel(); // all page controls
    }

    @Override
    protected final void initBindings()
    {
    }
}
