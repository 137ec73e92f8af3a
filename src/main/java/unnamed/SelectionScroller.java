/*
 * Keeps the table's selected row in view as selection-index events arrive.
 */
package unnamed;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class SelectionScroller
        implements PropertyChangeListener
{
    // creation
    SelectionScroller(SayingsTableView table)
    {
        this.owner = table;
    }

    // presentation
    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        final int libraryIndex = (Integer)evt.getNewValue();
        if (libraryIndex >= 0)
        {
            // The event carries a model index, which is converted to a view row because sorting or
            // filtering can move it. A negative index is ignored.
            final int viewRowIndex = owner.table.convertRowIndexToView(libraryIndex);
            final Rectangle rect = owner.table.getCellRect(viewRowIndex, 0, true);
            owner.table.scrollRectToVisible(rect);
        }
    }

    // data
    private SayingsTableView owner;
}
