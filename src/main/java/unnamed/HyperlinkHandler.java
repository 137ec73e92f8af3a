package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Handle hyperlink-forced application navigation.
 */
public final class HyperlinkHandler implements HyperlinkListener {

	/**
	 * @param c the controller whose links follow activated hyperlinks
	 */
	public HyperlinkHandler(MainController c) {
		owner = c;
	}

	/** Follow an activated link and clear the update status bean. */
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks act; hover enter and exit events are ignored.
		if (HyperlinkEvent.EventType.ACTIVATED == e.getEventType()) {
			owner.links.follow(e.getDescription());
			// After following the link, the update status model is left with no bean.
			UpdateStatusPresentationModel.instance.setBean(null);
		}
	}

	private MainController owner;

}
