package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/**
 * A log whose file can't be opened says so for each message, in place of losing it.
 */
public class LogTest {

	@Test
	public void aLogWithoutItsFileTellsOfEachMessageItCannotWrite() throws Exception {
		final PrintStream stderr = System.err;
		final ByteArrayOutputStream shown = new ByteArrayOutputStream();
		// Auto-flush, so the captured text is complete when read.
		System.setErr(new PrintStream(shown, true));
		try {
			// A path the log can't open.
			Log.init(new File(AppFixture.newDataDirectory(), "missing").getPath(), false);
			Log.info("Saying rated");
		} finally {
			// Restored in finally, even when the log throws.
			System.setErr(stderr);
		}
		assertTrue(shown.toString(), shown.toString().contains("\"Saying rated\" isn't written"));
	}
}
