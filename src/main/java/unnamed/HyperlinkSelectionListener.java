/*
 * Moves the link highlight when the current page changes: the link for the page NavigationModel
 * reports is highlighted and the previous page's link is cleared.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class HyperlinkSelectionListener implements PropertyChangeListener
{
	private PageLinksPanel			owner;

	HyperlinkSelectionListener( PageLinksPanel owner )
	{
		this.owner = owner;
	}

	@Override
	public final void propertyChange( final PropertyChangeEvent evt )
	{
		final Page oldPage = (Page) evt.getOldValue( );
		final Page currentPage = NavigationModel.getCurrentPage( );

		assert evt.getNewValue( ) == currentPage;
		assert Page.InvalidFirst != currentPage;
		assert oldPage != currentPage;

		Theme.setLinkHighlight( owner.links.get( currentPage ), true );

		// InvalidFirst as the old value means no page was shown before, so there is no link to
		// clear.
		if ( Page.InvalidFirst != oldPage )
			Theme.setLinkHighlight( owner.links.get( oldPage ), false );
	}
}
