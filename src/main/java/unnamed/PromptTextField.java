/*
 * Search field that draws a grey prompt while the prompt flag is set, plus an icon at its right
 * end. The icon is the search icon while the field is empty and the delete icon once text is
 * entered, highlighted when the mouse is over the button strip. installListeners wires Escape to
 * clearing, focus and mouse handlers, and updateMargin reserves room for the icon. Icon and button
 * bounds are cached and dropped in setBounds.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

final class PromptTextField extends JTextField
{
	private boolean	m_PromptRequired;
	Action m_CleanFilterAction;

	// cached icon bounds
	private Rectangle	m_ImageRect;
	private int		m_RightMargin;

	// cached button area
	private Rectangle	m_ButtonRect;
	final SearchPane owner;

	PromptTextField( SearchPane owner) {
		this.owner = owner;
	}

	final void updateMargin( )
	{
		final Insets insets = getMargin( );
		// Works from the current margin: for example, a right inset of 2 and a 16-pixel icon give
		// 8*2+16 = 32.
		m_RightMargin = 8 * insets.right + owner.searchIcon.getWidth( null );
		setMargin( new Insets( insets.top, insets.left, insets.bottom, m_RightMargin ) );
	}

	final void installListeners( )
	{
		this.m_CleanFilterAction = new ClearTextAction( this );
		// The true flag binds Escape on key release, not on key press.
		getInputMap( ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, true ), "ESCAPE" ); //$NON-NLS-1$
		getActionMap( ).put( "ESCAPE", m_CleanFilterAction ); //$NON-NLS-1$
		addFocusListener( new SearchFieldFocusHandler( this ) );
		final FilterFieldMouseListener l = new FilterFieldMouseListener( this );
		addMouseListener( l );
		addMouseMotionListener( l );

		setPromptRequired( true ); // update prompt visibility
	}

	final boolean isPromptRequired( )
	{
		return this.m_PromptRequired;
	}

	final void setPromptRequired( boolean promptVisibility )
	{
		this.m_PromptRequired = promptVisibility;
		repaint( );
	}

	@Override
	protected final void paintComponent( Graphics g )
	{
		final Graphics2D g2 = (Graphics2D) g;

		if( m_PromptRequired )
		{
			// The flag must only be set while the field is empty, otherwise the prompt would
			// overlap real text.
			assert !AppContext.isNonEmpty( getText( ) );
			super.paintComponent( g2 );

			final Font oldFont = g2.getFont( );
			final Color oldColor = g2.getColor( );

			g2.setFont( Theme.fieldFont );
			g2.setColor( Theme.inactiveTextColor );

			final FontMetrics fm = g2.getFontMetrics( Theme.fieldFont );
			final int offset = this.getInsets( ).left;
			// Puts the baseline one font ascent below the top inset, so the prompt starts where
			// typed text would.
			final int baseline = fm.getAscent( ) + this.getInsets( ).top;

			if( null != Theme.desktopHints )
				g2.addRenderingHints( Theme.desktopHints );

			g2.drawString( owner.promptText, offset, baseline );

			g2.setFont( oldFont );
			g2.setColor( oldColor );
		}
		else
			super.paintComponent( g );

		if( AppContext.isNonEmpty( getText( ) ) )
			paintIcon( g2, owner.deleteIcon );
		else
			paintIcon( g2, owner.searchIcon );
	}

	private void paintIcon( final Graphics2D g2, final Image buttonIcon )
	{
		final int iconWidth = buttonIcon.getWidth( null );
		final int iconHeight = buttonIcon.getHeight( null );
		assert iconWidth < getWidth( ) && iconHeight < getHeight( );

		if( null == m_ImageRect )
		{
			// Computed once per size. For example, width 200, a 16-pixel icon and a left margin of
			// 2 give x = 200-(16+8) = 176, and height 24 gives y = (24-16)/2 = 4.
			final int xButton = getWidth( ) - ( iconWidth + 4 * getMargin( ).left );
			final int yButton = ( ( getHeight( ) - iconHeight ) / 2 );
			assert m_RightMargin < xButton && yButton > 0;

			m_ImageRect = new Rectangle( xButton, yButton, iconWidth, iconHeight );
		}

		final Point mousePos = getMousePosition( );
		// Only the delete icon gets a highlight, and only while the mouse is inside the field and
		// right of the button strip's left edge.
		final boolean paintHighlight = buttonIcon == owner.deleteIcon && mousePos != null && isOverButton( mousePos.x );

		if( paintHighlight )
		{
			final Paint oldPaint = g2.getPaint( );
			g2.setPaint( Theme.highlightColor );
			g2.fill( getButtonRect( ) );
			g2.setPaint( oldPaint );
		}

		g2.drawImage( buttonIcon, m_ImageRect.x, m_ImageRect.y, null );
	}

	/** Drops the cached icon and button bounds, which follow the field's size. */
	@Override
	public final void setBounds( int x, int y, int width, int height )
	{
		super.setBounds( x, y, width, height );
		m_ImageRect = null;
		m_ButtonRect = null;
	}

	final Rectangle getButtonRect( )
	{
		if( null == m_ButtonRect )
		{
			// A full-height strip on the right, as wide as the margin set by updateMargin; before
			// that call the margin is zero and the strip is empty.
			m_ButtonRect = new Rectangle(( getWidth( ) - m_RightMargin ), 0, m_RightMargin, getHeight( ) );
		}

		return m_ButtonRect;
	}

	boolean isOverButton( final int xMouse )
	{
		assert xMouse < getWidth( );

		return getButtonRect( ).x < xMouse;
	}
}
