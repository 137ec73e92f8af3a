/*
 * Draws table ratings with one shared RatingPane reused for every cell. Each call sets the pane's
 * rating from the cell value and its background from the row's selection state, then returns the
 * same component. The pane is disabled and padded by four dialog units on the left and right.
 */
package unnamed;

import com.jgoodies.forms.factories.Borders;
import com.daldania.presentation.components.RatingPane;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class RatingCellRenderer extends DefaultTableCellRenderer
{
	private final RatingPane	m_Component	= new RatingPane( false, "GridRatingPane" ); //$NON-NLS-1$
	final SayingsTableView owner;

	RatingCellRenderer( SayingsTableView owner)
	{
		this.owner = owner;
		this.m_Component.setBorder( Borders.createEmptyBorder( "0, 4dlu, 0, 4dlu" ) ); //$NON-NLS-1$
		this.m_Component.setEnabled( false );
	}

	@Override
	public final Component getTableCellRendererComponent( final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column )
	{
		this.m_Component.setRating( (Integer) value );
		this.m_Component.setBackground( isSelected ? table.getSelectionBackground( ) : table.getBackground( ) );

		return this.m_Component;
	}

}
