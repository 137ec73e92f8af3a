/*
 * Immutable message for the status area, holding an animation flag, a resource key and format
 * arguments. The getters follow bean naming so toString can read "animated", "resourceKey" and
 * "arguments" through ModelDescriber.
 */
package unnamed;

import com.jgoodies.binding.beans.Model;

public final class NotificationModel extends Model
{
	public final boolean	m_Animated;
	public final String		m_ResourceKey;
	public final Object[]	m_Arguments;
	private static final long	serialVersionUID	= 2267582075909053886L;

	/**
	 * Null object instantiation.
	 * */
	public NotificationModel( )
	{
		// No varargs are passed here, so arguments becomes an empty array while the key is null.
		this( false, (String) null );
	}

	public NotificationModel( final boolean animated, final String resourceKey, final Object... arguments )
	{
		this.m_Animated = animated;
		this.m_ResourceKey = resourceKey;
		this.m_Arguments = arguments;
	}

	/** Properties read by {@link #toString()} */
	public final boolean isAnimated( )
	{
		return this.m_Animated;
	}

	public final String getResourceKey( )
	{
		return this.m_ResourceKey;
	}

	public final Object[] getArguments( )
	{
		return this.m_Arguments;
	}

	@Override
	public final String toString( )
	{
		return ModelDescriber.describe( this, new String[] { "animated", "resourceKey", "arguments" } ); //$NON-NLS-1$
	}
}
