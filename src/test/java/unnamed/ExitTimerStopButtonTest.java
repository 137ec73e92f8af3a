/*
 * Launches an autostart, presses the exit timer's Stop button and checks three results: the timer
 * pane is gone, the status line says the program stays open, and the log records the stop. After
 * the test, no error may be shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.AppFixture.find;
import static unnamed.AppFixture.onEdt;
import static unnamed.AppFixture.statusText;

import org.junit.After;
import org.junit.Test;

/**
 * The Stop button of the exit timer stops the countdown of an autostart.
 */
public class ExitTimerStopButtonTest {

	@After
	public void noError() {
		AppFixture.assertNoErrorShown();
	}

	@Test
	public void stopButtonStopsTheCountdown() throws Exception {
		AutostartTest.launchAutostart();
		AppFixture.click("stopExitTimer");
		assertFalse(onEdt(() -> find("ExitTimerPane").isShowing()));
		assertEquals("Power Sayings stays open.", statusText());
		assertEquals(true, AppFixture.logged("Stop exit timer using stop button"));
	}
}
