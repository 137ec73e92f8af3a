/*
 * Presentation model for the saying on the welcome window, plus the state of an exit countdown.
 * Each saying that is set is marked as viewed in the library; a null saying is ignored and the old
 * one is kept. The countdown publishes "timeToExit" and "exitTimerVisible" as bound properties.
 * startExitTimer may run only once per model, and stopExitTimer hides the countdown and posts a
 * status notice.
 */
package unnamed;

import com.jgoodies.binding.PresentationModel;

import java.awt.event.WindowListener;

import javax.swing.Timer;

public final class WelcomePresentationModel extends PresentationModel<Saying>
{
	WindowListener m_ExitListener;

	Timer m_ExitTimer;
	long m_TimeToExit;

	public static final String PROPERTYNAME_TIME_TO_EXIT     = "timeToExit";
	public static final String PROPERTYNAME_EXIT_TIMER_VISIBLE = "exitTimerVisible";
	private boolean m_ExitTimerVisible = true;

	WelcomePresentationModel( final Saying saying, final WindowListener exitListener )
	{
		super( saying );
		this.m_ExitListener = exitListener;

		Log.info( "Welcome PM constructed with initial saying id " + saying.getId( ) );
	}

	@Override
	public final void setBean( final Saying newSaying )
	{
		// Dropping null here also keeps afterBeanChange from calling getId on a null saying.
		if( newSaying == null )
		{
			Log.warning( "Tried to set null Welcome saying bean" );
			return;
		}

		super.setBean( newSaying );
	}

	@Override
	public final void afterBeanChange( final Saying oldSaying, final Saying newSaying )
	{
		super.afterBeanChange( oldSaying, newSaying );

		SayingsLibrary.getInstance( ).markViewed( newSaying );

		Log.info( "Welcome PM saying is set with id " + newSaying.getId( ) );
	}

	public final boolean isExitTimerVisible( )
	{
		return this.m_ExitTimerVisible;
	}

	public final void setExitTimerVisible( final boolean newValue )
	{
		final boolean oldValue = this.m_ExitTimerVisible;
		this.m_ExitTimerVisible = newValue;
		firePropertyChange( PROPERTYNAME_EXIT_TIMER_VISIBLE, oldValue, this.m_ExitTimerVisible );
	}

	public final long getTimeToExit( )
	{
		return this.m_TimeToExit;
	}

	final void setTimeToExit( final long newValue )
	{
		final long oldValue = this.m_TimeToExit;
		this.m_TimeToExit = newValue;
		firePropertyChange( PROPERTYNAME_TIME_TO_EXIT, oldValue, newValue );
	}

	final void startExitTimer( final int delaySeconds )
	{
		assert null == this.m_ExitTimer;

		// Ticks every second after a first delay of 1.5 seconds; ExitCountdownListener receives
		// the starting number of seconds.
		this.m_ExitTimer = new Timer( 1000, new ExitCountdownListener( this, delaySeconds ) );
		this.m_ExitTimer.setCoalesce( false ); // fire every pending tick instead of merging them
		this.m_ExitTimer.setInitialDelay( 1500 );

		assert isExitTimerVisible( );

		this.m_ExitTimer.start( );

		Log.info( "Exit timer started" );
	}

	final void stopExitTimer( )
	{
		// Does nothing if the timer was never started or has already stopped, so the notice is
		// posted at most once per running timer.
		if(( null == this.m_ExitTimer ) ||
		   ( !this.m_ExitTimer.isRunning( )))
			return;

		this.m_ExitTimer.stop( );
		setExitTimerVisible( false );

		NotificationModel notification = new NotificationModel( true, "ExitTimerStopped" );
		UpdateStatusPresentationModel.instance.setBean( notification );

		Log.info( "Exit timer stopped" );
	}
}
