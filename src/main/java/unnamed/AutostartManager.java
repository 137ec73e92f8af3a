/*
 * Keeps application options and an autostart flag in the framework's local storage directory.
 * Options are written and read as "options.xml" through LocalStorage. The autostart flag is simply
 * whether an "autostart" file exists there, so enabling creates it and disabling deletes it. I/O
 * failures are logged, not thrown.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.jdesktop.application.LocalStorage;

public final class AutostartManager
{
	private final LocalStorage	storage;
	private final File			autostartFile;

	public AutostartManager( final LocalStorage storage )
	{
		this.storage = storage;
		this.autostartFile = new File( this.storage.getDirectory( ), "autostart" ); //$NON-NLS-1$
	}

	public final void saveOptions( final Map data )
	{
		try
		{
			this.storage.save( data, "options.xml" ); //$NON-NLS-1$
			Log.info( "Options saved" ); //$NON-NLS-1$
		}
		catch ( final IOException e )
		{
			Log.error( "Failed to save Options", e ); //$NON-NLS-1$
		}
	}

	@SuppressWarnings( { "unused" } )
	public final Map loadOptions( )
	{
		// Stays null when loading fails, so callers must handle a null map.
		Map restoredOptions = null;

		try
		{
			restoredOptions = (Map) this.storage.load( "options.xml" ); //$NON-NLS-1$
		}
		catch ( final IOException e )
		{
			Log.error( "Failed to load Options", e ); //$NON-NLS-1$
		}

		return restoredOptions;
	}

	public final void enableAutostart( )
	{
		// Creates the marker only when it is absent; the assertion expects creation to succeed
		// right after that check.
		if ( !this.autostartFile.isFile( ) )
			try
			{
				final boolean fileCreated = this.autostartFile.createNewFile( );
				assert true == fileCreated;

				Log.info( "Autostart launch enabled" ); //$NON-NLS-1$
			}
			catch ( final IOException e )
			{
				Log.error( "Failed to enable autostart launch", e ); //$NON-NLS-1$
			}
	}

	public final void disableAutostart( )
	{
		if ( this.autostartFile.isFile( ) )
		{
			final boolean fileDeleted = this.autostartFile.delete( );

			if ( fileDeleted )
				Log.info( "Autostart launch disabled" ); //$NON-NLS-1$
			else
				Log.warning( "Failed to disable autostart launch" ); //$NON-NLS-1$
		}
	}
}
