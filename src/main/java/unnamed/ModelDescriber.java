/*
 * Renders a bean model as text for logging, reading each named property through a non-observing
 * BeanAdapter that is released afterwards. The output is the simple class name, then "{", then
 * each property as "name = value" on its own tab-indented line separated by ";", then "}" on a new
 * line. Dates use the fixed pattern below and object arrays are expanded element by element.
 */
package unnamed;

import com.jgoodies.binding.beans.BeanAdapter;
import com.jgoodies.binding.beans.Model;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class ModelDescriber
{
	private ModelDescriber( )
	{ }

	@SuppressWarnings( "rawtypes" )
	public static String describe( final Model model, final String[] propertyNames )
	{
		BeanAdapter adapter = new BeanAdapter( model, false /* don't observe changes */);
		final StringBuffer description = new StringBuffer(model.getClass().getSimpleName());
		// With no property names the opening brace is never written, so the result is just the
		// class name and a closing brace.
		String separator = "{"; //$NON-NLS-1$

		for( final String property : propertyNames )
		{
			description.append(separator);

			description.append("\n\t").append(property).append(" = ");
			Object value = adapter.getValue(property);

			if( value instanceof Date )
			{
				description.append(DATE_FORMAT.format((Date) value));
			}
			else if( value instanceof Object[] )
			{
				description.append(Arrays.toString((Object[]) value));
			}
			else
			{
				description.append(value);
			}

			separator = ";"; //$NON-NLS-1$
		}

		adapter.release( );

		description.append("\n}");

		return description.toString( );
	}

	private static final SimpleDateFormat	DATE_FORMAT	= new SimpleDateFormat( "HH:mm, dd.MM.yyyy" );
}
