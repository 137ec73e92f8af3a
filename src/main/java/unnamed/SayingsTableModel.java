/*
 * Read-only table model over a list of sayings, mapping each row to text, author, rating, date
 * viewed and view count.
 */
package unnamed;

import com.jgoodies.binding.adapter.AbstractTableAdapter;

import java.util.Date;

import javax.swing.ListModel;

/**
 * Table model showing sayings with their text, author, rating, date
 * last viewed and viewed count.
 */
public final class SayingsTableModel extends AbstractTableAdapter {

	public SayingsTableModel(ListModel list) {
		// Headers come from a resource array whose length must equal columnClasses.
		super(list, AppContext.getStringArray("SayingsTable.ColumnNames[]"));
		// column names must match the column classes
		assert getColumnCount() == columnClasses.length;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int colIndex) {
		Object out;
		// Each list element must be a Saying, or this cast fails.
		Saying s = (Saying)getRow(rowIndex);
		switch (colIndex) {
		case 0: out = s.getText(); break;
		case 1: out = s.getAuthor(); break;
		case 2: out = s.getRating(); break;
		case 3: out = s.getDateViewed(); break;
		case 4:
			int vc = s.getViewedCount();
			// A count of zero shows as an empty cell, while 3 shows as 3.
			out = (vc > 0) ? vc : null;
			break;
		default: out = null; assert false;
		}
		return out;
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
		// Only column indexes 0 to 4 are valid.
		return columnClasses[columnIndex];
	}

	private static final Class[] columnClasses = {
		String.class, String.class,
		Integer.class, Date.class, Integer.class
	};
}
