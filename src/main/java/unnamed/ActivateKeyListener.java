/*
 * Handles the activation button: it reads the typed key and registers it with the shared licence
 * model. Only if registration succeeds does it unlock the form, post an "ActivationComplete"
 * status notification and pass the key to UsageStore.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class ActivateKeyListener implements ActionListener
{
	private ActivationPane	owner;

	ActivateKeyListener( final ActivationPane owner )
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed( final ActionEvent e )
	{
		final String licenseKey = String.valueOf( owner.keyField.getText( ) );
		final LicenseModel licenseModel = LicenseModel.getInstance( (Date) null );
		licenseModel.register( licenseKey );

		if ( licenseModel.isRegistered( ) )
		{
			this.owner.setFormLocked( false );

			final NotificationModel notification = new NotificationModel( false, "ActivationComplete" ); //$NON-NLS-1$
			UpdateStatusPresentationModel.instance.setBean( notification );

			UsageStore.setTValue( licenseKey );
		}
	}

}
