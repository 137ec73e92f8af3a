/*
 * Wraps a JPanel laid out by StackLayout; each section's constraints string reaches that layout as
 * the component's name.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class SectionPanel
{
	final JPanel	panel;

	public SectionPanel( )
	{
		panel = new JPanel( new StackLayout( this ) );
		panel.setBorder( Theme.headerBorder );
	}

	public final void addSection( final String constraints, final JComponent section )
	{
		panel.add( constraints, section );
	}
}
