/*
 * Reacts to a boolean property change by locking or unlocking the activation form in the main
 * frame.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Locks or unlocks user interaction when the observed property toggles.
 */
final class UiToggleListener implements PropertyChangeListener {

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {

		// Unboxes the new value, so the property must always carry a non-null Boolean.
		boolean lock = (Boolean) evt.getNewValue();
		if (lock) {
			BlurLockUI lockable = this.owner.activationPane.lockable;
			// Installs the blur lock UI on the content layer only if it is not already there, so
			// repeated locks do not reinstall it.
			if (lockable != this.owner.contentLayer.getUI()) {
				this.owner.contentLayer.setUI(lockable);
			}
			this.owner.activationPane.setFormLocked(true);
		} else {
			// Unlocking only clears the form lock and leaves the layer's UI in place.
			this.owner.activationPane.setFormLocked(false);
		}

	}

	UiToggleListener(MainFrame owner) {
		super();
		this.owner = owner;
	}

	private MainFrame owner;

}
