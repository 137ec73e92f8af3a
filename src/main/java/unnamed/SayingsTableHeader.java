/*
 * Table header on the given column model; the constructor keeps no reference to its owner.
 */
package unnamed;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Header of the sayings table.
 */
final class SayingsTableHeader extends JTableHeader {

    SayingsTableHeader(SayingsTableView owner, TableColumnModel columnModel) {
        super(columnModel);
    }
}
