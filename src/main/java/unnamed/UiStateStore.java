package unnamed;

import java.awt.Rectangle;
import java.io.IOException;

import javax.swing.JFrame;

import org.jdesktop.application.SessionStorage;

/**
 * Stores and restores the user interface state of a frame.
 */
public final class UiStateStore {

	public UiStateStore(SessionStorage sessionStorage) {
		this.sessionStorage = sessionStorage;
	}

	public final void save(JFrame frame) {
		try {
			sessionStorage.save(frame, "uistate.xml");
			Log.info("UI state stored");
		} catch (IOException e) {
			Log.error("Failed to store UI state", e);
		}
	}

	/**
	 * Restore counts as successful only if the bounds changed. Saved bounds equal to the defaults,
	 * or a failed restore, both report false.
	 */
	public final void restore(JFrame frame) {
		// Get the default bounds.
		Rectangle boundsBefore = frame.getBounds();

		// Restore saved bounds.
		try {
			sessionStorage.restore(frame, "uistate.xml");
			Log.info("UI state restored");
		} catch (IOException e) {
			Log.error("Failed to restore UI state", e);
		}

		// Get the saved bounds.
		Rectangle boundsAfter = frame.getBounds();

		restored = !boundsBefore.equals(boundsAfter);
	}

	/**
	 * Was the frame state successfully restored?
	 * @return {@code true} if the frame bounds changed.
	 */
	public static boolean isRestored() {
		return restored;
	}

	private final SessionStorage sessionStorage;

	/**
	 * Static, so the most recent restore of any frame decides the result.
	 */
	private static boolean restored = false;
}
