package unnamed;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

/**
 * Converts table row selection between view and model row indexes.
 * This is necessary because we're displaying a sorted and filtered
 * table view, while keeping the actual data model unsorted and unfiltered.
 */
final class RowIndexConverter extends AbstractConverter {

	RowIndexConverter(SayingsTable table, ValueModel selectionIndex) {
		super(selectionIndex);
		this.table = table;
		assert(null != this.table.m_RowSorter);
	}

	/** Model index to view index. */
	public final Object convertFromSubject(Object selectionIndex) {
		// Null, and any index outside 0 to getRowCount()-1, becomes -1, meaning no selection.
		int selIdx = selectionIndex != null ? (Integer) selectionIndex : -1;
		return (0 <= selIdx && selIdx < table.getRowCount()
			? table.m_RowSorter.convertRowIndexToView(selIdx)
			: -1);
	}

	/** View index to model index. */
	@Override
	public final void setValue(Object newValue) {
		int selIdx = newValue != null ? (Integer) newValue : -1;
		newValue = (0 <= selIdx && selIdx < table.getRowCount()
			? table.m_RowSorter.convertRowIndexToModel(selIdx)
			: -1);
		// The model index is stored, so the underlying selection keeps model order whatever sort
		// or filter is active.
		subject.setValue(newValue);
	}

	private final SayingsTable table;
}
