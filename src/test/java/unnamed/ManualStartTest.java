/*
 * Drives one in-process program through the jobs of a manual start; it is launched once before all
 * tests with a first run dated ten days back. The tests share that program and its data and run in
 * name order, not source order. Each one starts from the page, selection, filter, ratings and
 * options the earlier ones left, and several end by undoing their changes. Helpers read Swing
 * state on the event thread, wait for the delayed search filter and read stored ratings straight
 * from the metadata database.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppFixture.click;
import static unnamed.AppFixture.find;
import static unnamed.AppFixture.logged;
import static unnamed.AppFixture.onEdt;
import static unnamed.AppFixture.statusText;

import com.daldania.business.entities.Options;
import com.daldania.presentation.components.RatingPane;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.ParseException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.jdesktop.jxlayer.JXLayer;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of a manual start, in one run of the program whose trial started ten days ago.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ManualStartTest {

	/**
	 * Runs once, before all tests: the ten-day-old first-run record is why i_ finds 50 trial days
	 * left.
	 */
	@BeforeClass
	public static void start() throws Exception {
		AppFixture.newDataDirectory();
		AppFixture.writeFirstRun(10);
		AppFixture.launch();
	}

	@After
	public void noError() {
		AppFixture.assertNoErrorShown();
	}

	@Test
	public void a_startOpensLibraryWithWelcomeSayingSelectedAndFirstLaunchNotice() throws Exception {
		// Nothing has been clicked yet, so this checks the state right after launch: all 3000
		// sayings listed, and saying 0 selected in the grid and shown on the Welcome page.
		assertEquals(Page.Library, NavigationModel.getCurrentPage());
		final JTable table = find("SayingsGrid");
		assertTrue(onEdt(() -> table.isShowing()));
		assertEquals(3000, (int) onEdt(() -> table.getRowCount()));
		assertEquals(0, SayingsTable.getSelectedSaying().getId());
		assertEquals(0, welcomeId());
		assertEquals("Welcome to Power Sayings! A new saying waits for you every day.", statusText());
	}

	@Test
	public void b_pageLinksSwitchPagesAndHighlightTheCurrentLink() throws Exception {
		for (Page page : new Page[] { Page.Welcome, Page.Options, Page.About, Page.Library }) {
			click(page.name());
			assertEquals(page, NavigationModel.getCurrentPage());
			// PAGE_CONTENT is indexed by the page's ordinal, so it must follow the order of Page's
			// constants; its slot 0 is null, and none of the pages visited here uses it.
			assertTrue(onEdt(() -> find(PAGE_CONTENT[page.ordinal()]).isShowing()));
			for (Page other : new Page[] { Page.Welcome, Page.Library, Page.Options, Page.About }) {
				final JComponent link = find(other.name());
				assertEquals(other == page, ((GradientHyperlinkUI) link.getUI()).highlighted);
			}
		}
	}

	@Test
	public void c_nextAndPreviousFollowTheLibraryOrderAndWrapAtTheEnds() throws Exception {
		click(Page.Welcome.name());
		// Worked example: if the Welcome page shows saying 0, next gives 1, two previous steps
		// give 0 and then 2999 by wrapping at the start, and next returns to 0.
		final int first = welcomeId();
		click("nextSaying");
		assertEquals(first + 1, welcomeId());
		click("prevSaying");
		click("prevSaying");
		assertEquals(first == 0 ? 2999 : first - 1, welcomeId());
		click("nextSaying");
		assertEquals(first, welcomeId());
	}

	@Test
	public void d_shuffleToggleIsKeptInTheOptionsAndNotified() throws Exception {
		click(Page.Welcome.name());
		// Toggles shuffle on and back off, so the later tests that step through sayings get the
		// library order again.
		click("shuffleOrder");
		assertTrue(((Options) OptionsPresentationModel.getInstance(null).getBean()).isShuffleOn());
		assertEquals("Sayings now come in random order.", statusText());
		click("nextSaying");
		click("shuffleOrder");
		assertFalse(((Options) OptionsPresentationModel.getInstance(null).getBean()).isShuffleOn());
		assertEquals("Sayings now come in library order.", statusText());
	}

	@Test
	public void e_copyPutsTheSayingAndItsAuthorOnTheClipboard() throws Exception {
		click(Page.Library.name());
		// Selection is by saying id; the copied text is the saying followed by its author in
		// parentheses.
		onEdt(() -> SayingsTable.getInstance().selectSaying(7));
		click("copySayingInLibrary");
		assertEquals("The quiet mind hears more, placeholder saying 7 (Author 7)", clipboard());
		assertEquals("The saying is copied to the clipboard.", statusText());

		click(Page.Welcome.name());
		click("copySayingOnWelcome");
		assertTrue(clipboard().startsWith(onEdt(() -> ((JTextArea) find("WelcomeSayingText")).getText())));
	}

	@Test
	public void f_showSayingInLibraryAndBackOnWelcome() throws Exception {
		click(Page.Welcome.name());
		click("nextSaying");
		final int id = welcomeId();
		click("showSayingInLibrary");
		assertEquals(Page.Library, NavigationModel.getCurrentPage());
		assertEquals(id, SayingsTable.getSelectedSaying().getId());

		onEdt(() -> SayingsTable.getInstance().selectSaying(1369));
		click("showSayingOnWelcome");
		assertEquals(Page.Welcome, NavigationModel.getCurrentPage());
		assertEquals(1369, welcomeId());
	}

	/**
	 * Rates the shown Welcome saying 4 and library saying 5 a 2, then clears both. The rated count
	 * of 2 counts exactly these two, so the Welcome saying (1369 after f_) must differ from 5, and
	 * no earlier test may leave a rating behind.
	 */
	@Test
	public void g_ratingOnBothPagesIsStoredCountedAndCleared() throws Exception {
		click(Page.Welcome.name());
		final int welcome = welcomeId();
		rate("WelcomeRatingPane", 4);
		assertEquals(4, storedRating(welcome));
		assertEquals(4, (int) onEdt(() -> ((RatingPane) find("WelcomeRatingPane")).getRating()));

		click(Page.Library.name());
		onEdt(() -> SayingsTable.getInstance().selectSaying(5));
		rate("LibraryRatingPane", 2);
		assertEquals(2, storedRating(5));
		assertEquals(2, SayingsLibrary.getInstance().getStatistics().getRatedCount());
		// Reads model row 5, column 2, which assumes that model rows follow saying ids and that
		// the third column holds the rating.
		assertEquals(2, (int) onEdt(() -> ((JTable) find("SayingsGrid")).getModel().getValueAt(5, 2)));

		// Clearing goes through the pane's popup menu; an unrated saying reads back as 0.
		unrate("LibraryRatingPane");
		assertEquals(0, storedRating(5));
		click(Page.Welcome.name());
		unrate("WelcomeRatingPane");
		assertEquals(0, storedRating(welcome));
		assertEquals(0, SayingsLibrary.getInstance().getStatistics().getRatedCount());
	}

	/**
	 * Sorts before g_ratingOnBothPages because 'A' precedes 'O', and it clears its rating at the
	 * end so that test's rated count of 2 holds.
	 */
	@Test
	public void g_ratingAfterTheTableUnselectsTheRowKeepsTheSaying() throws Exception {
		click(Page.Library.name());
		final JTable table = find("SayingsGrid");
		onEdt(() -> SayingsTable.getInstance().selectSaying(9));
		// a Ctrl+click on the selected row
		onEdt(() -> table.changeSelection(table.getSelectedRow(), 0, true, false));
		// With no row selected, the rating must still land on saying 9.
		rate("LibraryRatingPane", 3);
		assertEquals(3, storedRating(9));
		unrate("LibraryRatingPane");
	}

	@Test
	public void h_libraryFilterSortAndSelection() throws Exception {
		click(Page.Library.name());
		final JTable table = find("SayingsGrid");
		final JTextField field = find("SearchField");
		onEdt(() -> SayingsTable.getInstance().selectSaying(1));

		// regular expression characters are stripped; words match from their start, in any case
		filter("WIS(DOM*");
		// 'WIS(DOM*' is searched as 'WISDOM' and matches 750 sayings, keeping saying 1 selected;
		// 'isdom' matches none because it doesn't start a word.
		assertEquals(750, (int) onEdt(() -> table.getRowCount()));
		assertEquals(1, SayingsTable.getSelectedSaying().getId());
		filter("isdom");
		assertEquals(0, (int) onEdt(() -> table.getRowCount()));
		filter("author 1069");
		assertEquals(1, (int) onEdt(() -> table.getRowCount()));

		// Escape clears the filter
		onEdt(() -> field.getActionMap().get("ESCAPE").actionPerformed(null));
		// Both waits are needed: the action runs on the event thread, and the row count is read
		// only after a 700 ms pause for the filter to change.
		AppFixture.waitForEdt();
		Thread.sleep(700);
		assertEquals(3000, (int) onEdt(() -> table.getRowCount()));

		// so does the clear button at the right of the field
		filter("wisdom");
		// A click 3 pixels from the field's right edge hits the clear button.
		onEdt(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, field.getWidth() - 3, 3, 1, false)));
		Thread.sleep(700);
		assertEquals("", field.getText());
		assertEquals(3000, (int) onEdt(() -> table.getRowCount()));

		// when the window widens, the clear button and its icon keep to the field's right edge
		filter("wisdom");
		// Samples the pixel 12 pixels from the right edge, inside the clear icon, before and after
		// widening the frame by 300 pixels; the same color shows that the icon moved with the
		// edge.
		final int iconColor = painted(field).getRGB(field.getWidth() - 12, field.getHeight() / 2);
		final Window frame = SwingUtilities.getWindowAncestor(field);
		onEdt(() -> { frame.setSize(frame.getWidth() + 300, frame.getHeight()); frame.validate(); });
		assertEquals(iconColor, painted(field).getRGB(field.getWidth() - 12, field.getHeight() / 2));
		// A click 200 pixels from the right edge is outside the button, so the text stays.
		onEdt(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, field.getWidth() - 200, 3, 1, false)));
		assertEquals("wisdom", field.getText());
		filter("");
	}

	@Test
	public void m_nextAndPreviousStayInsideTheFilter() throws Exception {
		click(Page.Library.name());
		filter("wisdom");
		onEdt(() -> SayingsTable.getInstance().selectSaying(2997));
		click("showSayingOnWelcome");
		click("nextSaying");
		// Next from 2997 gives 1: no later id matches 'wisdom', so the order wraps to the first
		// match, and previous wraps back.
		assertEquals(1, welcomeId());
		click("prevSaying");
		assertEquals(2997, welcomeId());

		// the only saying in the filter comes again, with a notice
		click(Page.Library.name());
		filter("author 1069");
		onEdt(() -> SayingsTable.getInstance().selectSaying(1069));
		click("showSayingOnWelcome");
		click("nextSaying");
		assertEquals(1069, welcomeId());
		assertEquals("This is the only saying that matches the filter.", statusText());
		click(Page.Library.name());
		filter("");
	}

	@Test
	public void n_optionsFollowTheirControlsAndTheDelayStaysFrom3To120() throws Exception {
		click(Page.Options.name());
		final Options options = (Options) OptionsPresentationModel.getInstance(null).getBean();
		click("DoNotLaunchButton");
		click("AutomaticExitButton");
		assertEquals(Options.LaunchSchedules.DoNotLaunch, options.getLaunchSchedule());
		assertEquals(Options.ExitMethods.Automatic, options.getExitMethod());

		final JFormattedTextField delay = find("TimerDelayField");
		// Trace: '2' and '121' fall outside 3 to 120, so commitEdit throws, the field is reset to
		// its current value, and the delay stays at the 15 this test finds on entry; '30' commits.
		for (String text : new String[] { "2", "121", "30" }) {
			onEdt(() -> {
				delay.setText(text);
				try {
					delay.commitEdit();
				} catch (ParseException outOfRange) {
					delay.setValue(delay.getValue());
				}
			});
			assertEquals(text.equals("30") ? 30 : 15, options.getExitDelay());
		}
		click("LogonLaunchButton");
		click("ManualExitButton");
	}

	/**
	 * The z_ prefix makes it run last. It sorts the first column descending and checks that the
	 * selection follows saying 1, whose model row is still 1.
	 */
	@Test
	public void z_sortingKeepsTheSelection() throws Exception {
		click(Page.Library.name());
		final JTable table = find("SayingsGrid");
		onEdt(() -> SayingsTable.getInstance().selectSaying(1));
		onEdt(() -> table.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.DESCENDING))));
		assertEquals(1, SayingsTable.getSelectedSaying().getId());
		assertEquals(1, (int) onEdt(() -> table.convertRowIndexToModel(table.getSelectedRow())));
	}

	@Test
	public void i_aboutShowsStatisticsLicenseAndTrialDays() throws Exception {
		click(Page.About.name());
		// The totals come from the sayings database: 1956 quotations and 1044 proverbs make the
		// 3000 sayings.
		assertEquals("3000 sayings in total", label("TotalSayingsNumberLabel"));
		assertEquals("1070 authors", label("AuthorsNumberLabel"));
		assertEquals("1956 quotations, 1044 proverbs", label("ProverbsQuotesRatioLabel"));
		// 50 days left: a 60-day trial, as TrialEndedTest shows, whose first run was dated 10 days
		// back in start().
		assertEquals(50, LicenseModel.getInstance(null).getTrialDaysLeft());
		assertTrue(onEdt(() -> find("TrialDaysLabel").getParent().isShowing()));
	}

	@Test
	public void j_aboutLinksOpenTheirPages() throws Exception {
		click(Page.About.name());
		// Each open is expected to fail in the test run and be logged, so the target is checked
		// from its log line: the EULA file in the working directory, then three web pages.
		click("showEulaText");
		assertTrue(logged("Failed to open " + new File(System.getProperty("user.dir"), "EULA.txt").getPath()));
		click("openWebsiteHome");
		assertTrue(logged("Failed to open http://www.example"));
		click("openSupportPage");
		assertTrue(logged("Failed to open http://support.example"));
		click("help");
		assertTrue(logged("Failed to open http://www.example/help"));
	}

	@Test
	public void k_activationFormChecksTheKey() throws Exception {
		click(Page.About.name());
		click("showActivationPane");
		final LicenseModel license = LicenseModel.getInstance(null);
		// The key field is reached through the blur lock UI of the JXLayer found, which holds the
		// activation pane.
		final JTextField keyField = ((BlurLockUI) find(JXLayer.class).getUI()).activationPane.keyField;
		assertTrue(onEdt(() -> keyField.isShowing()));

		// The empty key, an eight-digit key and one with its letters and digits swapped each leave
		// the license unregistered, with messages in its validation model.
		for (String key : new String[] { "", "12345678", "1234-ABCD" }) {
			onEdt(() -> keyField.setText(key));
			click("registerKey");
			assertFalse(license.isRegistered());
			assertTrue(license.getValidationModel().hasMessages());
		}
		assertTrue(license.getValidationModel().hasErrors());

		click("buy");
		assertTrue(logged("Failed to open http://www.example/buy"));
		click("cancelRegistration");
		assertFalse(onEdt(() -> keyField.isShowing()));
	}

	@Test
	public void l_licenseKeyRules() throws Exception {
		// Needs no launched program, so its place in the run order doesn't matter.
		final LicenseKeyValidator validator = new LicenseKeyValidator();
		// blank and wrong format (length, digits, dash) are warnings
		assertTrue(validator.checkKey(" ").hasWarnings());
		assertTrue(validator.checkKey("ABCD-12345").hasWarnings());
		assertTrue(validator.checkKey("ABCDG-123").hasWarnings());
		assertTrue(validator.checkKey("ABCDE1234").hasWarnings());
		// the right format with the wrong check digits is an error
		assertTrue(validator.checkKey("ABCD-0000").hasErrors());
	}

	/** A component of each page, by the page's ordinal */
	private static final String[] PAGE_CONTENT = { null, "WelcomeSayingText", "SayingsGrid", "TimerDelayField", "TotalSayingsNumberLabel" };

	/**
	 * Dispatches focus-gained before setting the text, then waits 700 ms and drains the event
	 * queue so the delayed filtering has run before the caller reads the rows.
	 */
	private static void filter(String text) throws Exception {
		final JTextField field = find("SearchField");
		onEdt(() -> {
			field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
			field.setText(text);
		});
		Thread.sleep(700);
		AppFixture.waitForEdt();
	}

	/**
	 * Paints the component into an RGB image of its current size on the event thread, so pixels
	 * can be compared across layouts.
	 */
	private static BufferedImage painted(JComponent component) throws Exception {
		return onEdt(() -> {
			final BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
			component.paint(image.getGraphics());
			return image;
		});
	}

	/**
	 * Reads the system clipboard as a string; getData throws if the clipboard holds no text.
	 */
	private static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/**
	 * Parses the digits after the last space of the Welcome text, so it works only while that text
	 * ends with the saying's id.
	 */
	private static int welcomeId() throws Exception {
		final String text = onEdt(() -> ((JTextArea) find("WelcomeSayingText")).getText());
		return Integer.parseInt(text.substring(text.lastIndexOf(' ') + 1));
	}

	private static String label(String name) throws Exception {
		return onEdt(() -> ((JLabel) find(name)).getText());
	}

	/**
	 * Clicks the star button at index stars - 1, so a rating of 4 clicks the fourth button.
	 */
	private static void rate(String pane, int stars) throws Exception {
		onEdt(() -> RatingPane.getButtons((RatingPane) find(pane))[stars - 1].doClick());
	}

	private static void unrate(String pane) throws Exception {
		onEdt(() -> ((JMenuItem) RatingPane.getPopupMenu((RatingPane) find(pane)).getComponent(0)).doClick());
	}

	/**
	 * Queries the metadata database in the data directory; a saying with no row reads as 0, the
	 * same as a cleared rating.
	 */
	private static int storedRating(int id) throws Exception {
		final String url = "jdbc:h2:" + AppFixture.dataDirectory.getPath() + File.separator + "metadata";
		try (Connection connection = DriverManager.getConnection(url, "cust0mer", "cru-cru");
			 ResultSet result = connection.createStatement().executeQuery("SELECT RATING FROM METADATA WHERE ID=" + id)) {
			return result.next() ? result.getInt(1) : 0;
		}
	}
}
