/*
 * Lays every child of the container over the same area inside its insets, so pages overlap and
 * their visibility decides which one is seen. The preferred size is the largest child width and
 * the largest child height, plus insets, and the minimum size is the same. The layout keeps no
 * per-component state, so add and remove do nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays every page of the page switcher over the whole panel; only the visible one is seen.
 */
final class StackLayout implements LayoutManager
{
	StackLayout( final SectionPanel owner )
	{
	}

	@Override
	public final void addLayoutComponent( final String name, final Component component )
	{
	}

	@Override
	public final void removeLayoutComponent( final Component component )
	{
	}

	@Override
	public final Dimension preferredLayoutSize( final Container parent )
	{
		final Dimension size = new Dimension( );
		for ( final Component component : parent.getComponents( ) )
		{
			final Dimension preferred = component.getPreferredSize( );
			// Width and height are maximized separately; children of 300x100 and 200x250 give
			// 300x250 before insets.
			size.width = Math.max( size.width, preferred.width );
			size.height = Math.max( size.height, preferred.height );
		}
		final Insets insets = parent.getInsets( );
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		return size;
	}

	@Override
	public final Dimension minimumLayoutSize( final Container parent )
	{
		return preferredLayoutSize( parent );
	}

	@Override
	public final void layoutContainer( final Container parent )
	{
		final Insets insets = parent.getInsets( );
		// Insets are taken off both sides, so every child gets the same inner width and height.
		final int width = parent.getWidth( ) - insets.left - insets.right;
		final int height = parent.getHeight( ) - insets.top - insets.bottom;
		for ( final Component component : parent.getComponents( ) )
			component.setBounds( insets.left, insets.top, width, height );
	}
}
