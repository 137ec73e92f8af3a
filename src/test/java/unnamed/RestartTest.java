/*
 * Runs an autostart as a separate process that exits automatically after 3 seconds, then launches
 * the program in this JVM and checks that it comes back as the first run left it. The last saying
 * is taken from the first run's log, and the saved files must exist before the second start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppFixture.onEdt;

import com.daldania.DaldaNiaApplication;
import com.daldania.business.entities.Options;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * An autostart closes itself when its countdown ends, saving the options, the window bounds, the
 * last saying, the autostart file and the log; the next start restores them.
 */
public class RestartTest {

	@After
	public void noError() {
		AppFixture.assertNoErrorShown();
	}

	@Test
	public void closingSavesWhatTheNextStartRestores() throws Exception {
		final File data = AppFixture.newDataDirectory();
		final Options options = new Options();
		options.setExitMethod(Options.ExitMethods.Automatic);
		// Three seconds keeps the wait for the first run short.
		options.setExitDelay(3);
		options.setShuffleOn(true);
		options.setLastUpdateTime(System.currentTimeMillis());
		AppFixture.writeOptions(options);

		final Process autostart = AppFixture.startProgram(new File(System.getProperty("user.dir")), DaldaNiaApplication.class, "autostart");
		assertTrue("the countdown did not close the program", autostart.waitFor(60, TimeUnit.SECONDS));
		// Exit code 0 marks a normal close, unlike the 255 a fatal error gives.
		assertEquals(0, autostart.exitValue());

		final String log = AppFixture.logFile();
		assertTrue(log.contains("Exit timer closes main frame"));
		final Matcher welcome = Pattern.compile("Welcome PM constructed with initial saying id (\\d+)").matcher(log);
		assertTrue(welcome.find());
		// The id the Welcome page started with is the saying the next start must select.
		final int lastSaying = Integer.parseInt(welcome.group(1));
		assertTrue(new File(data, "autostart").isFile());
		assertTrue(new File(data, "uistate.xml").isFile());

		AppFixture.launch();
		assertEquals(lastSaying, SayingsTable.getSelectedSaying().getId());
		final JTable table = AppFixture.find("SayingsGrid");
		// The restored selection must also be scrolled into the grid's visible part.
		assertTrue("the selected row is out of view", onEdt(() -> table.getVisibleRect().contains(table.getCellRect(table.getSelectedRow(), 0, true))));
		assertEquals(options.getExitMethod(), ((Options) OptionsPresentationModel.getInstance(null).getBean()).getExitMethod());
		assertEquals(3, ((Options) OptionsPresentationModel.getInstance(null).getBean()).getExitDelay());
		assertTrue(((Options) OptionsPresentationModel.getInstance(null).getBean()).isShuffleOn());
		// restored bounds: no first-launch notice
		assertTrue(UiStateStore.isRestored());
		assertEquals("", AppFixture.statusText());
		assertTrue(onEdt(() -> AppFixture.frame.getWidth() > 0));
	}
}
