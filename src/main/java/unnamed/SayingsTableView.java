/*
 * Wraps a JTable that shows library sayings. The constructor sets the look and a preferred
 * viewport height. bindModel installs the model, sorter and selection model owned by the library,
 * then adds the rating renderer, the header and the column widths. createScrollPane and
 * createScrollListener give callers the scrolled view and a listener that keeps the selection in
 * view.
 */
package unnamed;

import com.jgoodies.looks.LookUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Table view of library items.
 *
 * @see SayingsTable
 */
final class SayingsTableView {

    public SayingsTableView() {
        table = new JTable();
        table.setName("SayingsGrid");
        table.setRowSelectionAllowed(true);
        table.setFont(Theme.tableFont);
        table.setRowHeight(Theme.tableRowHeight);
        table.setFillsViewportHeight(true);

        table.setShowVerticalLines(false);
        table.setShowHorizontalLines(false);

        // Preferred viewport height as a multiple of the row height.
        final Dimension size = table.getPreferredScrollableViewportSize();
        // The height is the row count times the row height; e.g. 10 rows of 20 px ask for 200 px.
        final Dimension newSize = new Dimension(size.width, Theme.tableRowGap * Theme.tableRowHeight);
        table.setPreferredScrollableViewportSize(newSize);
    }

    final void bindModel(SayingsTableModel tableModel, TableRowSorter rowSorter, ListSelectionModel selectionModel) {
        // bindModel is meant to run once, on an empty table with no automatic sorter, because the
        // sorter comes from the library.
        assert 0 == this.table.getModel().getRowCount();
        assert ! this.table.getAutoCreateRowSorter();

        table.setModel(tableModel);
        table.setRowSorter(rowSorter);
        table.setSelectionModel(selectionModel);

        // Column 2 holds ratings, so the model needs at least three columns.
        TableColumn ratingColumn = this.table.getColumnModel().getColumn(2);
        ratingColumn.setCellRenderer(new RatingCellRenderer(this));

        final TableColumnModel columnModel = this.table.getColumnModel();
        final SayingsTableHeader header = new SayingsTableHeader(this, columnModel);
        // With reordering off, view and model column indices stay equal, so the fixed indices used
        // here and in configureColumns keep naming the same columns.
        header.setReorderingAllowed(false);

        this.table.setTableHeader(header);

        configureColumns();
    }

    final JComponent getTable() {
        return table;
    }

    final JComponent createScrollPane() {
        // The table can sit in only one scroll pane, so this is called once.
        assert ! (this.table.getParent() instanceof JViewport);
        final JScrollPane scrollPane = new JScrollPane(table);
        final JViewport viewport = scrollPane.getViewport();
        viewport.setBackground(table.getBackground());
        return scrollPane;
    }

    final PropertyChangeListener createScrollListener()
    {
        return new SelectionScroller(this);
    }

    private void configureColumns() {
        assert null != this.table.getRowSorter();

        final TableModel model = this.table.getModel();

        // The width is given in characters per column; the assert requires exactly five model
        // columns.
        int[] desiredColumnWidthsInChars = new int[]{ 20, 7, 7, 4, 1 };
        assert desiredColumnWidthsInChars.length == model.getColumnCount();

        TableCellRenderer renderer = this.table.getDefaultRenderer(model.getColumnClass(0));
        for (int i = 0; i < model.getColumnCount(); ++i)
        {
            // Each width is measured by rendering a run of 'W' characters with column 0's default
            // renderer, e.g. 20 W's for the first column.
            final String sampleText = Theme.repeat('W', desiredColumnWidthsInChars[i]);
            final Component stub = renderer.getTableCellRendererComponent(table, sampleText, false, false, 0, 0);
            final int desiredWidth = stub.getPreferredSize().width;

            final TableColumnModel tcm = this.table.getColumnModel();
            final TableColumn column = tcm.getColumn(i);
            column.setPreferredWidth(desiredWidth);

            if (2 == i) {
                // The rating column is clamped between 96 and 144 px on low-resolution screens and
                // between 120 and 180 px elsewhere.
                final int minWidth = LookUtils.IS_LOW_RESOLUTION ? 96 : 120;
                column.setMinWidth(minWidth);
                column.setMaxWidth((int) (minWidth * 1.5));
            }
        }
    }

    // data
    final JTable table;
}
