/*
 * Writes a user-action log line with the option's property name and new value whenever the options
 * model reports a change; the owner is not kept.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Logs each change of the options.
 */
final class OptionsChangeLogger implements PropertyChangeListener
{
	OptionsChangeLogger( final OptionsPresentationModel owner )
	{
	}

	@Override
	public final void propertyChange( final PropertyChangeEvent evt )
	{
		Log.userAction( "Option " + evt.getPropertyName( ) + " changed to " + evt.getNewValue( ) ); //$NON-NLS-1$
	}
}
