/*
 * Table sorter that keeps the user's selected saying selected across sorts and filter changes.
 * Each override saves the selection through SayingsTable, runs the default TableRowSorter logic,
 * then restores the selection, because sorting and filtering move rows to new view positions.
 * Sorting also logs the primary key's column and direction.
 */
package unnamed;

import java.util.List;

import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableRowSorter;

/**
 * Handles user commands for sorting/filtering on the sayings table.
 */
final class SayingsRowSorter extends TableRowSorter {

	public SayingsRowSorter(SayingsTable table, SayingsTableModel model) {
		super(model);
		this.owner = table;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void setSortKeys(List keys) {
		// Taken before super runs, while view indexes still match the old order.
		int selectedIndex = SayingsTable.saveSelection(owner);

		// Execute the default sorting handler.
		super.setSortKeys(keys);

		// Only the primary key is logged; the list must hold at least one key here.
		RowSorter.SortKey sortKey = (RowSorter.SortKey) keys.get(0);
		String column = owner.m_TableModel.getColumnName(sortKey.getColumn());
		String direction = sortKey.getSortOrder().toString().toLowerCase();
		Log.info("Sorted sayings table by " + column + ", " + direction);

		owner.restoreSelection(selectedIndex);
	}

	@Override
	public final void setRowFilter(RowFilter filter) {
		// Filtering removes and reorders view rows, so the selection is saved and restored around
		// it the same way as for sorting.
		int selectedIndex = SayingsTable.saveSelection(owner);
		super.setRowFilter(filter);
		owner.restoreSelection(selectedIndex);
	}

	private SayingsTable owner;
}
