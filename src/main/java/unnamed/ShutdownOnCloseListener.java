/*
 * Calls the application's shutdown as soon as the attached window starts closing, so a window
 * close goes through the application's own shutdown path.
 */
package unnamed;

import com.daldania.DaldaNiaApplication;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class ShutdownOnCloseListener extends WindowAdapter
{
	private DaldaNiaApplication	application;

	public ShutdownOnCloseListener( final DaldaNiaApplication application )
	{
		this.application = application;
	}

	@Override
	public final void windowClosing( final WindowEvent e )
	{
		this.application.shutdown( );
	}
}
