/*
 * Re-fires every property change it receives as MainController's "registeredOrTrial" property,
 * keeping the event's old and new values unchanged.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class RegisteredOrTrialForwarder implements PropertyChangeListener
{
	private MainController	owner;

	RegisteredOrTrialForwarder( final MainController owner )
	{
		this.owner = owner;
	}

	@Override
	public final void propertyChange( final PropertyChangeEvent evt )
	{
		this.owner.firePropertyChange( "registeredOrTrial", evt.getOldValue( ), evt.getNewValue( ) ); //$NON-NLS-1$
	}
}
