package unnamed;

import com.jgoodies.binding.adapter.SingleListSelectionAdapter;
import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.AbstractConverter;

import java.beans.PropertyChangeListener;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * Presentation model of the Library page: all sayings, their sorted and filtered view, and the
 * selected saying. A saying's id is its row in the list.
 */
public final class SayingsTable {

	static synchronized SayingsTable getInstance() {
		if (null == instance) {
			instance = new SayingsTable();
		}
		return instance;
	}

	/** Loads all sayings once and selects the welcome saying. */
	private SayingsTable() {
		final SayingsLibrary library = SayingsLibrary.getInstance();
		listModel = new ArrayListModel(library.loadLibrary());
		selection = new SelectionInList((ListModel) listModel);
		m_TableModel = new SayingsTableModel(listModel);
		m_RowSorter = new SayingsRowSorter(this, m_TableModel);
		m_RowFilter = new SayingsRowFilter();
		rowSelector = new RowSelector(this);
		selectSaying(library.getWelcomeSaying().getId());
		Log.info("Library PM constructed");
	}

	final SayingsTableModel getTableModel() {
		return m_TableModel;
	}

	final SayingsRowSorter getRowSorter() {
		return m_RowSorter;
	}

	/** @return selection model of the table, in view indexes; the table can't unselect the saying */
	final ListSelectionModel getListSelectionModel() {
		return new SingleListSelectionAdapter(new RowIndexConverter(this, new AbstractConverter(selection.getSelectionIndexHolder()) {
			@Override
			public Object convertFromSubject(Object index) {
				return index;
			}

			@Override
			public void setValue(Object index) {
				if (-1 != (Integer) index) {
					subject.setValue(index);
				}
			}
		}));
	}

	/** @param listener told of the selected model index */
	final void addSelectionIndexListener(PropertyChangeListener listener) {
		selection.addPropertyChangeListener(SelectionInList.PROPERTYNAME_SELECTION_INDEX, listener);
	}

	/** @param listener told when a saying gets or loses the selection */
	static void addSelectionListener(PropertyChangeListener listener) {
		instance.selection.addPropertyChangeListener(SelectionInList.PROPERTYNAME_SELECTION_EMPTY, listener);
	}

	static Saying getSelectedSaying() {
		return (Saying) instance.selection.getSelection();
	}

	static boolean hasSelectedSaying() {
		return instance.selection.hasSelection();
	}

	final void selectSaying(int id) {
		selection.setSelectionIndex(id);
	}

	final Saying findNext(int id, boolean shuffle) {
		return rowSelector.selectSaying(shuffle ? Direction.Random : Direction.Next, id);
	}

	final Saying findPrevious(int id, boolean shuffle) {
		return rowSelector.selectSaying(shuffle ? Direction.Random : Direction.Prev, id);
	}

	final void applyFilterText(String filterText) {
		m_RowFilter.setFilterText(filterText);
		m_RowSorter.setRowFilter(m_RowFilter);
	}

	/** @return the selected model index, to restore after the view changes */
	static int saveSelection(SayingsTable table) {
		return table.selection.getSelectionIndex();
	}

	/** Selects the saying again, which the table may have unselected while its view changed. */
	final void restoreSelection(int index) {
		selection.setSelectionIndex(index);
	}

	final int getRowCount() {
		return listModel.getSize();
	}

	final int getViewRowCount() {
		return m_RowSorter.getViewRowCount();
	}

	final int getModelRowCount() {
		return m_RowSorter.getModelRowCount();
	}

	/** Repaints the selected saying's row after its rating changed. */
	final void refresh() {
		final int index = selection.getSelectionIndex();
		if (0 <= index) {
			m_TableModel.fireTableRowsUpdated(index, index);
		}
	}

	final void release() {
		selection.release();
	}

	static ArrayListModel listModel;
	final SayingsTableModel m_TableModel;
	final SayingsRowSorter m_RowSorter;
	final SelectionInList selection;
	private final SayingsRowFilter m_RowFilter;
	private final RowSelector rowSelector;

	private static SayingsTable instance = null;
}
