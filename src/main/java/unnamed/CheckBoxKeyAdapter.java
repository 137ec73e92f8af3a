/*
 * Typing any key in the watched field ticks the automatic-exit button if it is not already
 * selected, then lets the default key handling run.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CheckBoxKeyAdapter extends KeyAdapter
{
	private LaunchOptionsPanel	owner;

	CheckBoxKeyAdapter( final LaunchOptionsPanel owner )
	{
		super( );

		this.owner = owner;
	}

	@Override
	public final void keyTyped( final KeyEvent e )
	{
		if ( !this.owner.automaticExitButton.isSelected( ) )
			this.owner.automaticExitButton.setSelected( true );

		super.keyTyped( e );
	}
}
