package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Locks or unlocks user interaction when the observed property toggles.
 */
final class UiToggleListener implements PropertyChangeListener {

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {

		boolean lock = (Boolean) evt.getNewValue();
		if (lock) {
			ActivationPane sidebar = this.owner.sideBar;
			BlurLockUI lockable = sidebar.lockable;
			MainFrame frame = this.owner;
			if (lockable != frame.contentLayer.getUI()) {
				this.owner.contentLayer.setUI(lockable);
			}
			this.owner.sideBar.setFormLocked(true);
		} else {
			this.owner.sideBar.setFormLocked(false);
		}

	}

	UiToggleListener(MainFrame owner) {
		super();
		this.owner = owner;
	}

	private MainFrame owner;

}
