/*
 * Read-only converter for a label that ignores the subject's value. It shows the licence model's
 * key when registered, otherwise the localized no-key text. Writing back is not supported:
 * setValue only trips an assertion when assertions are enabled.
 */
package unnamed;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

public final class LicenseKeyLabelConverter extends AbstractConverter
{
	private final String		NO_LICENSE_KEY_VALUE	= AppContext.getString( "NoLicensedKeyValue.text" );
	final LicenseModel owner;

	public LicenseKeyLabelConverter( LicenseModel licenseModel, final ValueModel subject )
	{
		super( subject );
		owner = licenseModel;
	}

	@Override
	public final Object convertFromSubject( final Object value )
	{
		if ( owner.isRegistered( ) )
			return owner.getLicenseKey( );

		return this.NO_LICENSE_KEY_VALUE;
	}

	@Override
	public final void setValue( final Object value )
	{
		assert false : "Can't set value from label component"; //$NON-NLS-1$
	}
}
