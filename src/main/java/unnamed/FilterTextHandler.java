/*
 * Waits for the filter text to settle, then logs the new value and passes it to the table's
 * filter.
 */
package unnamed;

import com.jgoodies.binding.beans.DelayedPropertyChangeHandler;

import java.beans.PropertyChangeEvent;

/**
 * Refreshes the data in table.
 */
final class FilterTextHandler extends DelayedPropertyChangeHandler {

	public FilterTextHandler(SayingsTable table) {
		// Uses a 400 ms delay, and the true flag asks the handler to coalesce rapid changes into
		// one delayed call.
		super(400, true);
		owner = table;
	}

	@Override
	public final void delayedPropertyChange(PropertyChangeEvent evt) {
		String filterText = (String) evt.getNewValue();
		Log.userAction("Filter text updated to " + filterText);
		owner.applyFilterText(filterText);
	}

	private SayingsTable owner;
}
