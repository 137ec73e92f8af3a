/*
 * Serves the version file from a local HTTP server on a free port, points the program at it
 * through the updateLocation property and launches the program once on its About page. Each test
 * sets the version to serve, clicks the check and polls the status line until it no longer starts
 * with Checking. The running version counts as 1.0.0, as the same-version test shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppFixture.click;
import static unnamed.AppFixture.statusText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The check for updates asks a version file served on this machine and reports each result in the
 * status line.
 */
public class UpdateCheckTest {

	/** The latest version the server tells, or null to answer 404 */
	private static volatile String latestVersion = "1.0.0";
	private static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Reads the field once per request so status and body agree; null answers 404 with no
		// body, and the checker reports that as a failure.
		server.createContext("/version.txt", exchange -> {
			final String version = latestVersion;
			final byte[] body = version == null ? new byte[0] : version.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version == null ? 404 : 200, version == null ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("updateLocation", "http://127.0.0.1:" + server.getAddress().getPort() + "/version.txt");
		AppFixture.launch();
		click(Page.About.name());
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@After
	public void noError() {
		AppFixture.assertNoErrorShown();
	}

	@Test
	public void newerVersionIsReportedWithALinkToFollow() throws Exception {
		// 1.2.0 against 1.0.0: the first parts tie and 2 beats 0, so an update is reported;
		// following its link logs it and clears the status line.
		assertEquals("A new version is available: download it.", check("1.2.0"));

		final JEditorPane status = AppFixture.find("StatusText");
		final String href = "http://www.example";
		assertTrue(AppFixture.onEdt(() -> status.getText()).contains("href=\"" + href + "\""));
		AppFixture.onEdt(() -> status.fireHyperlinkUpdate(new HyperlinkEvent(status, HyperlinkEvent.EventType.ACTIVATED, null, href)));
		assertTrue(AppFixture.logged("Follow link " + href));
		assertEquals("", statusText());
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception {
		assertEquals("You have the latest version.", check("1.0.0"));
	}

	@Test
	public void missingVersionFileIsAFailure() throws Exception {
		assertEquals("Could not check for updates. Get support", check(null));
	}

	private static String check(String version) throws Exception {
		latestVersion = version;
		click("checkForUpdates");
		// Gives up after 10 seconds and returns whatever the status line shows then.
		final long end = System.currentTimeMillis() + 10000;
		String status = statusText();
		while (status.startsWith("Checking") && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			status = statusText();
		}
		return status;
	}
}
