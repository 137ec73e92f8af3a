/*
 * Switches the main area to the current navigation page on any property change. It finds the
 * visible child of the page switcher and the hidden child named after the current page. It hides
 * the first, shows the second and makes the container's opacity match. Finally it initializes the
 * matching page through the map built in the constructor.
 */
package unnamed;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Displays/hides the pages of main area.
 */
final class ViewStateListener implements PropertyChangeListener {

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
		// The event's own values are ignored; the target page always comes from NavigationModel.
		Page currentPage = NavigationModel.getCurrentPage();
		String visiblePanelName = currentPage.name();
		SectionPanel sectionPanel = owner.pageSwitcher;
		JComponent targetContainer = sectionPanel.panel;
		int componentCount = targetContainer.getComponentCount();

		// Index of the currently visible page, or -1 if none is visible.
		int nextIndex = -1;
		// Only the first visible child is noted, on the assumption that at most one page is shown
		// at a time.
		for (int i = 0; i < componentCount; i++) {
			if (targetContainer.getComponent(i).isVisible()) {
				nextIndex = i;
				break;
			}
		}
		for (int i = 0; i < componentCount; i++) {
			Component comp = targetContainer.getComponent(i);
			// Matches a child by name against the page enum name; if that child is already
			// visible, nothing is switched.
			if (visiblePanelName.equals(comp.getName()) && !comp.isVisible()) {
				JComponent toShow = (JComponent) comp;
				Component toHide = (-1 != nextIndex ? targetContainer.getComponent(nextIndex) : null);
				if (toHide != toShow) {
					if (toHide != null)
						toHide.setVisible(false);
					// The container takes on the opacity of the page it shows, so a transparent
					// page is not painted over by an opaque background.
					sectionPanel.panel.setOpaque(toShow.isOpaque());
					toShow.setVisible(true);
					targetContainer.revalidate();
					targetContainer.repaint();
				}
				break;
			}
		}

		// Initialize the main GUI pages on-demand.
		BasePage page = (BasePage) panelsByState.get(currentPage);
		// Runs on every page change; initOnce is named to do its setup only the first time.
		page.initOnce();
	}

	public ViewStateListener(MainFrame mainFrame) {
		owner = mainFrame;
		// Every Page value reachable from NavigationModel needs an entry here, or the lookup above
		// returns null and the cast page fails.
		panelsByState = new EnumMap<Page, BasePage>(Page.class);
		panelsByState.put(Page.InvalidFirst, mainFrame.invalidPage);
		panelsByState.put(Page.Welcome, mainFrame.welcomePage);
		panelsByState.put(Page.Library, mainFrame.libraryPage);
		panelsByState.put(Page.Options, mainFrame.optionsPage);
		panelsByState.put(Page.About, mainFrame.aboutPage);
	}

	private final Map panelsByState;
	private MainFrame owner;
}
