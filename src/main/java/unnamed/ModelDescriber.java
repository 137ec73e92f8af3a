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
		BeanAdapter tempModel = new BeanAdapter( model, false /* don't observe changes */);
		final StringBuffer t_Desc = new StringBuffer((model.getClass().getSimpleName()));
		String t_Section = "{"; //$NON-NLS-1$

		for( final String property : propertyNames )
		{
			t_Desc.append(t_Section);

			t_Desc.append("\n\t").append(property).append(" = ");
			Object t_Value = tempModel.getValue(property);

			if( t_Value instanceof Date )
			{
				t_Desc.append(((Date) t_Value != null ? DATE_FORMAT.format((Date) t_Value) : null));
			}
			else if( t_Value instanceof Object[] )
			{
				t_Desc.append(Arrays.toString((Object[]) t_Value));
			}
			else
			{
				t_Desc.append(t_Value);
			}

			t_Section = ";"; //$NON-NLS-1$
		}

		tempModel.release( );

		t_Desc.append("\n}");

		return t_Desc.toString( );
	}

	private static final SimpleDateFormat	DATE_FORMAT	= new SimpleDateFormat( "HH:mm, dd.MM.yyyy" );
}
