/*
 * Starts the program in autostart mode with an automatic exit after 120 seconds, checks that the
 * Welcome page and the countdown appear and tick down, then clicks the saying text. It then
 * expects the countdown to hide and the status line to say the program stays open; after each test
 * it checks that no error dialog was shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppFixture.find;
import static unnamed.AppFixture.onEdt;
import static unnamed.AppFixture.statusText;

import com.daldania.business.entities.Options;

import java.awt.Component;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * An autostart opens the Welcome page and counts down to the exit, which a click anywhere stops.
 */
public class AutostartTest {

	/** Starts in autostart mode with the automatic exit after two minutes. */
	static void launchAutostart() throws Exception {
		AppFixture.newDataDirectory();
		final Options options = new Options();
		options.setExitMethod(Options.ExitMethods.Automatic);
		options.setExitDelay(120);
		options.setLastUpdateTime(System.currentTimeMillis());
		AppFixture.writeOptions(options);
		AppFixture.launch("autostart");
		assertEquals(Page.Welcome, NavigationModel.getCurrentPage());
		assertTrue(onEdt(() -> find("ExitTimerPane").isShowing()));
		// After about 2.6 seconds the label should read near 117; the range 110 to 119 needs at
		// least one second counted and leaves slack for slow starts.
		Thread.sleep(2600);
		final String seconds = onEdt(() -> ((javax.swing.JLabel) find("TimeToExitLabel")).getText());
		assertTrue(seconds, Integer.parseInt(seconds) <= 119 && Integer.parseInt(seconds) >= 110);
	}

	@After
	public void noError() {
		AppFixture.assertNoErrorShown();
	}

	@Test
	public void clickAnywhereStopsTheCountdown() throws Exception {
		launchAutostart();
		onEdt(() -> {
			final Component text = find("WelcomeSayingText");
			// The click at (5, 5), click count 1, goes straight to the component through
			// dispatchEvent, not through the event queue.
			text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
		assertFalse(onEdt(() -> find("ExitTimerPane").isShowing()));
		assertEquals("Power Sayings stays open.", statusText());
	}
}
