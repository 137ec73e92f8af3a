package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldania.DaldaNiaApplication;
import com.daldania.business.entities.Options;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.application.ApplicationAction;

/**
 * Starts Power Sayings in this test JVM, with a data directory of its own, and drives its
 * window on the event thread. Each test class runs in a JVM of its own.
 */
final class AppFixture {

	private AppFixture() {
	}

	/** @return the data directory the program will use, under a new home directory */
	static File newDataDirectory() throws Exception {
		// A new temporary home for each call, so runs never share data.
		final File home = Files.createTempDirectory("power-sayings").toFile();
		// Affects only this JVM; startProgram hands the same home to child JVMs with -Duser.home.
		System.setProperty("user.home", home.getPath());
		dataDirectory = new File(home, "DaldaNia");
		dataDirectory.mkdirs();
		return dataDirectory;
	}

	/** Writes the options the program reads at its start. */
	static void writeOptions(Options options) throws Exception {
		try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(new File(dataDirectory, "options.xml")))) {
			encoder.writeObject(options.toMap());
		}
	}

	/** Writes the trial's first run date, some days ago. */
	static void writeFirstRun(int daysAgo) throws Exception {
		try (FileWriter usage = new FileWriter(new File(dataDirectory, "usage.properties"))) {
			// For example, daysAgo = 10 writes now minus 864,000,000 ms, less another 60,000 ms.
			// That puts the first run just past a whole number of days.
			usage.write("firstRunTime=" + (System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000 - 60000) + "\n");
		}
	}

	/**
	 * Starts the program in another JVM, in Debug mode, with this test's home directory.
	 * @param directory the working directory, where the program looks for its database
	 * @param mainClass the program's main class, or a test's class that runs it
	 */
	static Process startProgram(File directory, Class<?> mainClass, String... args) throws Exception {
		// The child JVM runs with this JVM's java binary, its class path and assertions enabled.
		final List<String> command = new ArrayList<String>(Arrays.asList(
			new File(System.getProperty("java.home"), "bin/java").getPath(), "-ea", "-Dcompilationmode=Debug",
			"-Duser.language=en", "-Duser.home=" + System.getProperty("user.home"),
			"-cp", System.getProperty("java.class.path"), mainClass.getName()));
		command.addAll(Arrays.asList(args));
		// stdout and stderr together go to console.txt in the home directory, not into the test's
		// output.
		return new ProcessBuilder(command).directory(directory).redirectErrorStream(true)
			.redirectOutput(new File(dataDirectory.getParentFile(), "console.txt")).start();
	}

	/** @return the log file the program wrote in its data directory */
	static String logFile() throws Exception {
		return new String(Files.readAllBytes(new File(dataDirectory, "DaldaNia0.log").toPath()), "UTF-8");
	}

	/** Starts the program as its main method does and waits until it is ready. */
	static void launch(String... args) throws Exception {
		// A directory set up earlier, possibly with options already written, is reused, not
		// replaced.
		if (dataDirectory == null) {
			newDataDirectory();
		}
		// main returns before the window is ready, so the loop below polls for it.
		DaldaNiaApplication.main(args);
		final long end = System.currentTimeMillis() + 30000;
		// Polls every 100 ms for up to 30 s. The frame is found by the name MainFrame gives it,
		// and start counts as done once it shows and the page has left InvalidFirst.
		while (frame == null || !onEdt(() -> frame.isShowing() && !NavigationModel.isCurrentPage(Page.InvalidFirst))) {
			assertTrue("the program did not start", System.currentTimeMillis() < end);
			Thread.sleep(100);
			for (Frame f : Frame.getFrames()) {
				if ("mainFrame".equals(f.getName())) {
					frame = (JFrame) f;
				}
			}
		}
		// publish may run on any thread that logs, so the list is guarded by its own lock.
		Logger.getLogger("DaldaNia").addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				synchronized (messages) {
					messages.add(String.valueOf(record.getMessage()));
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		waitForEdt();
	}

	static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * invokeAndWait returns nothing, so the list and the array carry the result and any exception
	 * out of the event thread. The exception is rethrown here, on the caller's thread.
	 */
	static <T> T onEdt(Callable<T> task) throws Exception {
		final List<T> result = new ArrayList<T>();
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(task.call());
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		return result.get(0);
	}

	/** Lets the event thread handle what is queued, such as delayed handlers. */
	static void waitForEdt() throws Exception {
		// Returns only after everything queued before this empty task has run.
		onEdt(() -> { });
	}

	/** @return the component of that name, or the button of the action of that name, in the main window */
	static <T extends Component> T find(String name) {
		// Matches the component's own name, or the name of the ApplicationAction behind a button.
		return find(name, c -> name.equals(c.getName()) || c instanceof AbstractButton
			&& ((AbstractButton) c).getAction() instanceof ApplicationAction
			&& name.equals(((ApplicationAction) ((AbstractButton) c).getAction()).getName()));
	}

	/** @return the first component of that type in the main window */
	static <T extends Component> T find(Class<T> type) {
		return find(type.getSimpleName(), type::isInstance);
	}

	/**
	 * The cast is unchecked; a wrong T fails at the caller with ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Component> T find(String what, Predicate<Component> wanted) {
		final Component found = find(frame, wanted);
		assertTrue("no component " + what, found != null);
		return (T) found;
	}

	/**
	 * Depth-first, parent before children; the first match wins.
	 */
	private static Component find(Component parent, Predicate<Component> wanted) {
		if (wanted.test(parent)) {
			return parent;
		}
		if (parent instanceof Container) {
			for (Component child : ((Container) parent).getComponents()) {
				final Component found = find(child, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the named button as the user would. */
	static void click(String name) throws Exception {
		onEdt(() -> ((AbstractButton) find(name)).doClick());
	}

	/** @return the status line's text, after checking that it can be seen */
	static String statusText() throws Exception {
		return onEdt(() -> {
			final JEditorPane pane = find("StatusText");
			assertTrue("the status line can't be seen", pane.isShowing() && pane.getHeight() > 0);
			// Non-breaking spaces become plain spaces so the text compares with ordinary strings.
			return pane.getDocument().getText(0, pane.getDocument().getLength()).replace('\u00a0', ' ').trim();
		});
	}

	/** @return whether the program logged a message containing the text since it started */
	static boolean logged(String text) {
		synchronized (messages) {
			for (String message : messages) {
				if (message.contains(text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Fails if the program has shown its error dialog. */
	static void assertNoErrorShown() {
		assertFalse("the program hit an error", logged("Displaying error user message"));
	}

	static File dataDirectory;
	static JFrame frame;
	private static final List<String> messages = new ArrayList<String>();
}
