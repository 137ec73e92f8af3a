/*
 * Re-fires every property change it receives as MainController's "sayingSelected" property,
 * carrying over the event's old and new values.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class SayingSelectedForwarder implements PropertyChangeListener
{
	private MainController	owner;

	SayingSelectedForwarder( final MainController owner )
	{
		this.owner = owner;
	}

	@Override
	public final void propertyChange( final PropertyChangeEvent evt )
	{
		this.owner.firePropertyChange( "sayingSelected", evt.getOldValue( ), evt.getNewValue( ) ); //$NON-NLS-1$
	}
}
