/*
 * Launches with a first run dated 60 days back and checks that the trial is over. No days are
 * left, the activation form locks the window and its intro says so, and the rating, copy and
 * search controls are disabled while stepping to the next saying still works.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppFixture.find;
import static unnamed.AppFixture.onEdt;

import javax.swing.JTextArea;

import org.jdesktop.jxlayer.JXLayer;
import org.junit.After;
import org.junit.Test;

/**
 * Sixty days after the first run the trial is over: the program starts behind the activation form,
 * with rating, copying and searching disabled.
 */
public class TrialEndedTest {

	@After
	public void noError() {
		AppFixture.assertNoErrorShown();
	}

	@Test
	public void endedTrialForcesTheActivationFormAndDisablesTheJobs() throws Exception {
		AppFixture.newDataDirectory();
		// 60 days back is the whole trial; ManualStartTest's 10 days leave 50.
		AppFixture.writeFirstRun(60);
		AppFixture.launch();

		final LicenseModel license = LicenseModel.getInstance(null);
		assertTrue(license.isTrialEnded());
		assertEquals(0, license.getTrialDaysLeft());
		final ActivationPane form = ((BlurLockUI) onEdt(() -> find(JXLayer.class).getUI())).activationPane;
		assertTrue(onEdt(() -> form.lockOverlay.isShowing() && form.lockable.isLocked()));
		assertTrue(onEdt(() -> ((JTextArea) find("ActivationPaneIntroLabel")).getText()).contains("has ended"));

		for (String disabled : new String[] { "LibraryRatingPane", "WelcomeRatingPane", "copySayingInLibrary", "copySayingOnWelcome", "SearchField" }) {
			assertFalse(disabled, onEdt(() -> find(disabled).isEnabled()));
		}
		assertTrue(onEdt(() -> find("nextSaying").isEnabled()));
	}
}
