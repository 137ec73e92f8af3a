/*
 * Checks a licence key in two stages. First comes the format: the key must be non-blank, exactly
 * nine characters, with one dash and otherwise only uppercase hex digits; a failure adds a
 * warning. Then comes the content: the part before the dash, wrapped by the salt and the localized
 * year text, is hashed with SHA-1. The key must equal that part, a dash and the first four
 * uppercase hex digits of the hash; a mismatch or an exception adds an error.
 */
package unnamed;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@SuppressWarnings( "unused" )
public final class LicenseKeyValidator implements Validator
{
	private final String					warningMessage	= AppContext.getString( "InvalidLicenseKey.message1" );
	private final String					errorMessage	= AppContext.getString( "InvalidLicenseKey.message2" );
	private static final String				YEAR_TEXT		= AppContext.getString( "Year" );
	private static Character				HEX_DIGITS[]	= new Character[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	private static final String				SALT_STR		= new String( "сіль" );								//$NON-NLS-1$
	private final static boolean			ENABLED			= true;

	protected LicenseKeyValidator( )
	{
		// toUpperCase in checkKey uses the default locale; this assertion pins that locale to
		// English.
		assert 16 == HEX_DIGITS.length;
		assert Locale.getDefault( ).getLanguage( ).equals( Locale.ENGLISH.getLanguage( ) );
	}

	@Override
	public final ValidationResult validate( final Object o )
	{
		return checkKey( (String) o );
	}

	private static boolean isHexKey( final String s )
	{
		// Only the first dash is removed before the digit check, and a dash is not a hex digit, so
		// a second dash fails, as do lowercase letters. For example, "1A2B-3C4D" passes and
		// "1a2b-3c4d" does not.
		if ( !s.contains( "-" ) ) //$NON-NLS-1$
			return false;

		final StringBuilder none = new StringBuilder( s );
		none.deleteCharAt( s.indexOf( "-" ) ); //$NON-NLS-1$
		final ArrayList<Character> hexList = new ArrayList<Character>( Arrays.asList( HEX_DIGITS ) );

		for ( int i = 0; i < none.length( ); ++i )
			if ( !hexList.contains( none.charAt( i ) ) )
				return false;

		return true;
	}

	public final ValidationResult checkKey( final String key )
	{
		final PropertyValidationSupport validation = new PropertyValidationSupport( key, warningMessage );

		// Starts as true and is cleared only when every format check passes.
		boolean hasError = ENABLED;

		if ( ( !ValidationUtils.isBlank( key ) ) && ( ValidationUtils.hasBoundedLength( key, 9, 9 ) && ( isHexKey( key ) ) ) )
			hasError = false;

		if ( hasError )
		{
			validation.addWarning( "", errorMessage ); //$NON-NLS-1$
		}
		else
		{
			boolean hasValidKey = false;

			try
			{
				assert AppContext.isNonEmpty( key );

				final String keyStr = key;
				final String oneAndOne[] = keyStr.split( "-" ); //$NON-NLS-1$
				assert 2 == oneAndOne.length;
				final String buildStr = oneAndOne[ 0 ];
				final String userName = buildStr;

				final String actualKey = SALT_STR + buildStr + YEAR_TEXT;
				final MessageDigest m = MessageDigest.getInstance( "SHA-1" ); //$NON-NLS-1$
				final byte[] bytes = m.digest( actualKey.getBytes( "UTF-8" ) ); //$NON-NLS-1$
				final BigInteger bi = new BigInteger( 1, bytes );
				final String hexStr = bi.toString( HEX_DIGITS.length );
				final String keychars = hexStr.toUpperCase( );

				// The expected key is the prefix, a dash and four characters. For that to equal a
				// nine-character key, the prefix must be four characters long.
				final String randChars = keychars.substring( 0, 4 );
				final StringBuilder validKey = new StringBuilder( 9 );
				validKey.append( userName ).append( "-" ).append( randChars ); //$NON-NLS-1$

				hasValidKey = validKey.toString( ).equals( keyStr );
			}
			catch ( final Exception e )
			{
				Log.warning( "Problem during license key check" ); //$NON-NLS-1$
			}

			if ( !hasValidKey )
				validation.addError( "", errorMessage ); //$NON-NLS-1$
		}

		return validation.getResult( );
	}
}
