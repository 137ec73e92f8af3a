/*
 * Builds a vertical column of four hyperlinks, one per page, and turns a link's action into a
 * change of the navigation model's current page. Each link's component name is its Page constant's
 * name, which handleAction reads back with Page.valueOf; the links map, keyed by page, lets other
 * code reach each link.
 */
package unnamed;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;

/**
 * The page links of the main window: Welcome, Library, Options and About.
 */
final class PageLinksPanel
{
    // creation
    PageLinksPanel()
    {
        this.panel.setOpaque(false);
        for (final Page page : new Page[] { Page.Welcome, Page.Library, Page.Options, Page.About })
        {
            final JXHyperlink link = new JXHyperlink(new IconAction(this, page.name() + "Link"));
            link.setName(page.name());
            Theme.styleHyperlink(link, false);
            this.links.put(page, link);
            // The row is the map size after the put, so the links take rows 1 to 4, the layout's
            // four rows.
            this.panel.add(link, new CellConstraints(1, this.links.size()));
        }
    }

    /** Switches to the page of the activated link. */
    final void handleAction(ActionEvent e)
    {
        // A source whose name is not a Page constant makes valueOf throw IllegalArgumentException.
        final Page page = Page.valueOf(((JComponent) e.getSource()).getName());
        Log.userAction("Open " + page + " page");
        NavigationModel.getInstance().setCurrentPage(page);
    }

    // data
    final JPanel panel = new JPanel(new FormLayout("$navlink", "4*(default)"));
    final Map<Page, JXHyperlink> links = new EnumMap<Page, JXHyperlink>(Page.class);
}
