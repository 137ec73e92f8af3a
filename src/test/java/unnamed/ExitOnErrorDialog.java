/*
 * Main class for a second JVM: it runs the program while a daemon thread polls every 200
 * milliseconds for any showing dialog with an Exit button and clicks it on the event thread.
 */
package unnamed;

import com.daldania.DaldaNiaApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Runs the program and answers its error dialog with Exit, as the user would.
 */
final class ExitOnErrorDialog {

	public static void main(String[] args) throws Exception {
		final Thread user = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					// Only showing JDialogs are searched; other windows give no button.
					final JButton exit = window instanceof JDialog && window.isShowing() ? findExit(window) : null;
					if (exit != null) {
						SwingUtilities.invokeLater(exit::doClick);
					}
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// As a daemon, the polling thread does not keep the JVM alive once the program ends.
		user.setDaemon(true);
		user.start();
		DaldaNiaApplication.main(args);
	}

	private static JButton findExit(Component component) {
		// The search goes depth first and returns the first button whose trimmed text is exactly
		// Exit.
		if (component instanceof JButton && "Exit".equals(((JButton) component).getText().trim())) {
			return (JButton) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				final JButton found = findExit(child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
