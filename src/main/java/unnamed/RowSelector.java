/*
 * Chooses the next saying for Next, Prev or Random moves. While the table's sorted view shows
 * rows, the move happens in view order and is converted back to a model index; with an empty view
 * it walks the model directly. Both paths wrap around at the ends.
 */
package unnamed;

import java.util.Random;

final class RowSelector
{
	final Random			random;
	SayingsTable owner;

	RowSelector( SayingsTable owner)
	{
		this.owner = owner;
		this.random = new Random( );
	}

	/**
	 * Picks the model row following the given one in the requested direction,
	 * walking the sorted view while it has rows, otherwise the whole model.
	 */
	Saying selectSaying( final Direction direction, final int modelRow )
	{
		final boolean hasViewRows = 0 < owner.getViewRowCount( );
		int nextRow;

		if ( hasViewRows )
		{
			if ( Direction.Next == direction )
			{
				final int viewRow = owner.m_RowSorter.convertRowIndexToView( modelRow );
				final int nextViewRow;

				// A model row that is filtered out converts to -1, so it wraps to the first row
				// just like the last view row does. With five view rows, either 4 or -1 gives 0.
				if ( viewRow >= 0 && viewRow < owner.getViewRowCount( ) - 1 )
					nextViewRow = viewRow + 1;
				else
					nextViewRow = 0;

				nextRow = owner.m_RowSorter.convertRowIndexToModel( nextViewRow );
			}
			else if ( Direction.Prev == direction )
			{
				final int viewRow = owner.m_RowSorter.convertRowIndexToView( modelRow );
				final int prevViewRow;

				// Mirrors Next: the first row, or a hidden one at -1, wraps to the last view row.
				if ( viewRow > 0 && viewRow < owner.getViewRowCount( ) )
					prevViewRow = viewRow - 1;
				else
					prevViewRow = owner.getViewRowCount( ) - 1;

				nextRow = owner.m_RowSorter.convertRowIndexToModel( prevViewRow );
			}
			else
			{
				assert Direction.Random == direction;

				final int randomViewRow = this.random.nextInt( owner.getViewRowCount( ) );
				nextRow = owner.m_RowSorter.convertRowIndexToModel( randomViewRow );
			}
		}
		else if ( Direction.Next == direction )
		{
			if ( modelRow < owner.getModelRowCount( ) - 1 )
				nextRow = modelRow + 1;
			else
				nextRow = 0;
		}
		else if ( Direction.Prev == direction )
		{
			if ( modelRow > 0 )
				nextRow = modelRow - 1;
			else
				nextRow = owner.getModelRowCount( ) - 1;
		}
		else
		{
			assert Direction.Random == direction;

			nextRow = this.random.nextInt( owner.getModelRowCount( ) );
		}

		assert SayingsTable.listModel.getElementAt( nextRow ) == owner.m_TableModel.getRow( nextRow );

		// Landing on the starting row while the filter hides rows posts an animated "OneInFilter"
		// notice. With a single visible row as the start, Next and Prev always do this.
		if ( modelRow == nextRow && owner.getViewRowCount( ) < owner.getModelRowCount( ) )
		{
			final NotificationModel notification = new NotificationModel( true, "OneInFilter" ); //$NON-NLS-1$
			UpdateStatusPresentationModel.instance.setBean( notification );
		}

		return (Saying) owner.m_TableModel.getRow( nextRow );
	}
}
