package unnamed;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.net.URI;

import javax.swing.SwingWorker;

import net.roydesign.update.UpdateChecker;

import org.jdesktop.application.ResourceMap;

/**
 * The program's web pages and files, the clipboard, and the check for updates.
 */
final class AppLinks {

	AppLinks(ResourceMap resources, UpdateCheckListener listener) {
		this.listener = listener;
		helpPage = resources.getString("Application.helppage");
		homepage = resources.getString("Application.homepage");
		supportPage = resources.getString("Application.supportpage");
		buyPage = resources.getString("Application.buypage");
		licenseFile = new File(System.getProperty("user.dir"), resources.getString("Application.licenseFile")).getPath();
		// the updateLocation setting points the check at another place, such as this machine
		updateLocation = System.getProperty("updateLocation", resources.getString("Application.updateLocation"));
		version = resources.getString("Application.version");
	}

	/** Opens the page in the browser; a failure is logged. */
	static void openUrl(String url) {
		try {
			Desktop.getDesktop().browse(URI.create(url));
		} catch (Exception ex) {
			Log.error("Failed to open " + url, ex);
		}
	}

	/** Opens the file with its program; a failure is logged. */
	static void openFile(String path) {
		try {
			Desktop.getDesktop().open(new File(path));
		} catch (Exception ex) {
			Log.error("Failed to open " + path, ex);
		}
	}

	/** Puts the saying and its author on the system clipboard. */
	static void copySaying(String text, String author) {
		final String saying = author == null ? text : text + " (" + author + ")";
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(saying), null);
	}

	/** Follows a link of the status pane. */
	final void follow(String link) {
		Log.userAction("Follow link " + link);
		openUrl(link);
	}

	/** Asks the update location in the background and reports on the event thread. */
	final void checkForUpdates() {
		final UpdateChecker checker = new UpdateChecker(updateLocation, version);
		new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() {
				checker.fetch();
				return null;
			}

			@Override
			protected void done() {
				checker.report(listener);
			}
		}.execute();
	}

	final String helpPage;
	final String homepage;
	final String supportPage;
	final String buyPage;
	final String licenseFile;
	private final String updateLocation;
	private final String version;
	private final UpdateCheckListener listener;
}
