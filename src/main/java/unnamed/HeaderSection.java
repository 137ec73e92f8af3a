package unnamed;

import javax.swing.JComponent;

/**
 * Heading of the Options page.
 */
final class HeaderSection
{
    HeaderSection(LaunchOptionsPanel owner)
    {
    }

    JComponent buildPanel()
    {
        return Theme.createCaptionLabel("OptionsHeading");
    }
}
