package unnamed;

import javax.swing.JComponent;

/**
 * Heading of the About page.
 */
final class AboutPane
{
    AboutPane(AboutPanel owner)
    {
    }

    JComponent buildPanel()
    {
        return Theme.createCaptionLabel("AboutHeading");
    }
}
