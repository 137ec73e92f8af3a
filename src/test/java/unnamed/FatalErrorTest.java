/*
 * Runs the program as a separate process against a broken sayings database and checks that it
 * closes on its own with code 255, logging both the error message it displayed and its exit. Each
 * case uses a fresh temporary directory as the program's working directory; the missing case
 * leaves that directory empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.TimeUnit;

import org.h2.tools.RunScript;
import org.junit.Test;

/**
 * A sayings database that is missing, short of sayings or corrupted is a fatal error: the program
 * shows it and closes.
 */
public class FatalErrorTest {

	@Test
	public void missingDatabase() throws Exception {
		assertFatal(Files.createTempDirectory("no-database").toFile(), "Unable to open DB sayings");
	}

	@Test
	public void wrongCountOfSayings() throws Exception {
		// Removing saying 2999 leaves one saying fewer than the 3000 the other tests count, and
		// the program must reject that.
		assertFatal(database("DELETE FROM SAYINGS WHERE ID = 2999"), "Incorrect sayings database");
	}

	@Test
	public void failedSpotCheck() throws Exception {
		// The row count stays right here and only the text of saying 1369 changes, so only a check
		// of that saying's content can catch it.
		assertFatal(database("UPDATE SAYINGS SET TEXT = 'Xenial placeholder' WHERE ID = 1369"), "Corrupted sayings database");
	}

	/** @return a working directory with the placeholder sayings database, changed by the statement */
	private static File database(String change) throws Exception {
		final File directory = Files.createTempDirectory("bad-database").toFile();
		final String url = "jdbc:h2:" + directory.getPath() + "/database/sayings";
		// Builds the database from the project's SQL script at database/sayings under the
		// directory, where the program run there is expected to find it, then applies the one
		// change.
		RunScript.execute(url, "cust0mer", "<DB_PASSWORD>", "src/main/sql/sayings.sql", StandardCharsets.UTF_8, false);
		try (Connection connection = DriverManager.getConnection(url, "cust0mer", "<DB_PASSWORD>")) {
			connection.createStatement().executeUpdate(change);
		}
		return directory;
	}

	private static void assertFatal(File directory, String message) throws Exception {
		AppFixture.newDataDirectory();
		final Process program = AppFixture.startProgram(directory, ExitOnErrorDialog.class);
		assertTrue("the program did not close", program.waitFor(60, TimeUnit.SECONDS));
		assertEquals(255, program.exitValue());
		final String log = AppFixture.logFile();
		assertTrue(log, log.contains("Displaying error user message") && log.contains(message));
		assertTrue(log.contains("Exiting application on critical error"));
	}
}
