package unnamed;

import com.daldania.business.components.LaunchDispatcher;
import com.daldania.business.components.LaunchDispatcher.LaunchModes;
import com.daldania.business.entities.Options;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.util.Date;
import java.util.Map;

import javax.swing.JFrame;

import org.jdesktop.application.AbstractBean;
import org.jdesktop.application.Action;
import org.jdesktop.application.ApplicationContext;

/**
 * Program controller for all user interface responses to the user's actions.
 * Provides the models and the valuable bindings which are used by both
 * graphical user interface components, and database and persistence components,
 * at the same time.
 */
public final class MainController extends AbstractBean
{

	// ===========================================================================
	/**
	 * If this property is {@code true} the activation panel is shown.
	 */
	public static final String PROPERTYNAME_ACTIVATION_PANE = "activationPane";

	/**
	 * If this property is {@code true} the program is registered or its trial
	 * has not ended.
	 */
	static final String PROPERTYNAME_REGISTERED_OR_TRIAL = "registeredOrTrial";

	/**
	 * If any saying is selected this property is {@code true}.
	 */
	static final String PROPERTYNAME_SAYING_SELECTED = "sayingSelected";

	/** Property which states activation pane visibility. */
	private boolean activationPaneVisible = false;

	// The major data models are to be property initialized once, and stored
	// while application is running:

	/** True until the library model has been set up. */
	private boolean libraryPaneNotBuilt = true;
	/** Stores whether options properties are loaded. */
	private boolean optionsLoaded = false;
	/** Stores whether license properties are loaded. */
	private boolean activationLoaded = false;
	/** The presentation model of the Quote-of-the-moment pane. */
	private WelcomePresentationModel welcomePagePM;

	// ===========================================================================

	/** Handler of the application's session UI state storage. */
	private final UiStateStore sessionStorageHelper;
	private final AutostartManager localStorageHelper;

	// ===========================================================================

	final AppLinks links;
	private final UpdateCheckListener statusActions;

	// ===========================================================================

	public MainController()
	{
		// statusActions is built before links because links takes it.
		ApplicationContext context = AppContext.getContext();
		sessionStorageHelper = new UiStateStore(context.getSessionStorage());
		localStorageHelper = new AutostartManager(context.getLocalStorage());
		statusActions = new UpdateCheckListener(this);
		links = new AppLinks(context.getResourceMap(), statusActions);
		Log.info("Controller constructed");
	}

	/**
	 * welcomePagePM must already exist here. Without a license or a running trial, the activation
	 * form replaces the exit timer. When an update check is due, it runs only if not all sayings
	 * were viewed. Otherwise the exit timer starts.
	 */
	public final void ready()
	{
		if (!isRegisteredOrTrial())
		{
			// Abandon quotations and go to registration page after trial is
			// ended
			welcomePagePM.setExitTimerVisible(false);
			setActivationPaneVisible(true);
			return;
		}
		if (getOptionsPagePM().isUpdateDue())
		{
			welcomePagePM.setExitTimerVisible(false);
			if (getAboutPagePM().isAllViewed())
			{
				statusActions.reportStatus(UpdateStatus.AllSayingsViewed);
				return;
			}
			// Perform auto check first
			statusActions.notifyUser = false;
			// Open the update check location
			links.checkForUpdates();
		}
		else
		{
			startExitTimer();
		}
	}

	// ===========================================================================
	// Pages' Presentation Models with the models tool kit.

	/**
	 * Gets lazily-initialized and cached Welcome page presentation model. The
	 * presentation model is initialized only once and kept in memory while
	 * application is running.
	 * 
	 * @param closingListener
	 *            listener passed to the newly created model
	 * @return the model for Saying presentation
	 */
	public synchronized WelcomePresentationModel getWelcomePagePM(WindowAdapter closingListener)
	{
		// Only the first call builds the model and uses its closingListener. Later calls, such as
		// releaseModels passing null, get the cached model. An autostart launch advances to the
		// next saying, while a manual launch restores the id saved by saveUserData.
		if (welcomePagePM == null)
		{
			SayingsLibrary database = SayingsLibrary.getInstance();
			if (LaunchModes.Autostart == LaunchDispatcher.getMode())
			{
				database.showNextWelcome();
			}
			else
			{
				assert LaunchModes.Manual == LaunchDispatcher.getMode();
				int lastSayingId = getOptionsPagePM().getLastSayingId();
				database.restoreLastWelcome(lastSayingId);
			}
			Saying saying = database.getWelcomeSaying();
			welcomePagePM = new WelcomePresentationModel(saying, closingListener);
		}
		return welcomePagePM;
	}

	public synchronized SayingsTable getLibraryPagePM()
	{
		SayingsTable model = SayingsTable.getInstance();
		// The first call needs welcomePagePM, because it marks the welcome saying as viewed and
		// hooks table selection to this controller.
		if (libraryPaneNotBuilt)
		{
			// Register the saying as visible on the Welcome page
			SayingsLibrary.getInstance().markViewed((Saying) welcomePagePM.getBean());

			// Forward selection changes of the library table
			SayingsTable.addSelectionListener(new SayingSelectedForwarder(this));

			libraryPaneNotBuilt = false;
		}
		return model;
	}

	public synchronized OptionsPresentationModel getOptionsPagePM()
	{
		// Only the first call loads options from local storage and hands them to getInstance.
		// Later calls pass null.
		if (optionsLoaded)
		{
			return OptionsPresentationModel.getInstance(null);
		}

		Map optionsMap = localStorageHelper.loadOptions();
		optionsLoaded = true;
		return OptionsPresentationModel.getInstance(optionsMap);
	}

	public StatisticsPresentationModel getAboutPagePM()
	{
		return StatisticsPresentationModel.getInstance();
	}

	public UpdateStatusPresentationModel getStatusPanePM()
	{
		return UpdateStatusPresentationModel.getInstance();
	}

	/**
	 * Gets lazily-initialized single-instance model used by the activation
	 * pane.
	 * 
	 * @return registration activation model
	 */
	public synchronized LicenseModel getActivationPM()
	{
		if (activationLoaded)
		{
			return LicenseModel.getInstance(null);
		}

		// Set before the registration work below, so a re-entrant call on this thread takes the
		// early return instead of loading again.
		activationLoaded = true;
		Date lastRun = new Date(UsageStore.getLastRunTime());
		LicenseModel registration = LicenseModel.getInstance(lastRun);
		// Controller encapsulate the registration action
		registration.addRegistrationListener(new RegisteredOrTrialForwarder(this));

		// A stored key is applied and registered at startup. Null means none was stored.
		String t = UsageStore.getTValue();
		if (t != null)
		{
			registration.setLicenseKey(t);
			registration.register(t);
		}
		return registration;
	}

	public void releaseModels()
	{
		// The welcome model is fetched before the library model, whose first call reads the
		// welcome saying.
		getAboutPagePM().release();
		getStatusPanePM().release();
		getWelcomePagePM(null).release();
		getLibraryPagePM().release();
		getOptionsPagePM().release();
	}

	// ===========================================================================
	// Actions for menu items, buttons, etc.
	// ===========================================================================
	// Common Actions on user events
	// ===========================================================================

	@Action
	public final void help()
	{
		Log.userAction("Open help page");
		welcomePagePM.stopExitTimer();
		AppLinks.openUrl(links.helpPage);
	}

	@Action(enabledProperty = MainController.PROPERTYNAME_REGISTERED_OR_TRIAL)
	public final void rate(ActionEvent e)
	{
		int rating = Theme.getRadioIndex(e);
		// Rating 0 is left to unrate, which clears the stored rating.
		assert rating > 0;

		Saying saying;
		if (NavigationModel.isCurrentPage(Page.Welcome))
		{
			Log.userAction("Rate saying on Welcome page");
			saying = (Saying) welcomePagePM.getBean();
			saying.setRating(rating);
		}
		else
		{
			assert NavigationModel.isCurrentPage(Page.Library);
			Log.userAction("Rate saying on Library page");
			// Called for its first-call setup. The result is unused before SayingsTable is read.
			getLibraryPagePM();
			saying = SayingsTable.getSelectedSaying();
			saying.setRating(rating);
			// Refreshes the table so it shows the new rating before the library stores it by id.
			getLibraryPagePM().refresh();
		}
		SayingsLibrary.getInstance().rate(saying.getId(), rating);
	}

	@Action(enabledProperty = MainController.PROPERTYNAME_REGISTERED_OR_TRIAL)
	public void unrate()
	{
		welcomePagePM.stopExitTimer();

		Saying saying;
		if (NavigationModel.isCurrentPage(Page.Welcome))
		{
			Log.userAction("Unrate saying on Welcome page");
			saying = (Saying) welcomePagePM.getBean();
			saying.setRating(0);
		}
		else
		{
			assert NavigationModel.isCurrentPage(Page.Library);
			Log.userAction("Unrate saying on Library page");
			getLibraryPagePM();
			saying = SayingsTable.getSelectedSaying();
			saying.setRating(0);
			getLibraryPagePM().refresh();
		}
		SayingsLibrary.getInstance().clearRating(saying.getId());
	}

	@Action
	public void stopExitTimer()
	{
		welcomePagePM.stopExitTimer();
	}

	// ===========================================================================
	// Welcome Pane ACTIONS
	// ===========================================================================

	@Action
	public final void nextSaying()
	{
		Log.userAction("Scroll saying forward");

		// Immediately take the current quotation
		Saying saying = (Saying) welcomePagePM.getBean();
		int id = saying.getId();
		// Asks the library in the order of items
		boolean isShuffleOn = getOptionsPagePM().isShuffleOn();
		saying = getLibraryPagePM().findNext(id, isShuffleOn);
		assert saying != null;
		welcomePagePM.setBean(saying);
	}

	@Action
	public final void prevSaying()
	{
		Log.userAction("Scroll saying backward");

		// Immediately take the current quotation
		Saying saying = (Saying) welcomePagePM.getBean();
		int id = saying.getId();
		// Asks the library in the order of items
		boolean isShuffleOn = getOptionsPagePM().isShuffleOn();
		saying = getLibraryPagePM().findPrevious(id, isShuffleOn);
		assert saying != null;
		welcomePagePM.setBean(saying);
	}

	@Action
	public final void shuffleOrder()
	{
		// Only reports the current shuffle option; this method does not change it.
		if (getOptionsPagePM().isShuffleOn())
		{
			NotificationModel model = new NotificationModel(true, "ShuffleOn");
			UpdateStatusPresentationModel.instance.setBean(model);
		}
		else
		{
			NotificationModel model = new NotificationModel(true, "ShuffleOff");
			UpdateStatusPresentationModel.instance.setBean(model);
		}
	}

	@Action(enabledProperty = MainController.PROPERTYNAME_REGISTERED_OR_TRIAL)
	public void copySayingOnWelcome()
	{
		Log.userAction("Copy saying on Welcome page");
		copySayingToClipboard();
	}

	@Action
	public final void showSayingInLibrary()
	{
		Log.userAction("Sync saying to Library page");
		welcomePagePM.stopExitTimer();
		showSayingOnPage(Page.Library);
	}

	@Action(enabledProperty = MainController.PROPERTYNAME_REGISTERED_OR_TRIAL)
	public final void search()
	{
	}

	// ===========================================================================
	// Library Pane ACTIONS
	// ===========================================================================

	@Action(enabledProperty = MainController.PROPERTYNAME_REGISTERED_OR_TRIAL)
	public final void copySayingInLibrary()
	{
		Log.userAction("Copy saying on Library page");
		copySayingToClipboard();
	}

	@Action(enabledProperty = MainController.PROPERTYNAME_SAYING_SELECTED)
	public final void showSayingOnWelcome()
	{
		Log.userAction("Sync saying to Welcome page");
		showSayingOnPage(Page.Welcome);
	}

	// ===========================================================================
	// About Pane ACTIONS
	// ===========================================================================

	@Action
	public final void showEulaText()
	{
		Log.userAction("View EULA text");
		AppLinks.openFile(links.licenseFile);
	}

	@Action
	public final void openWebsiteHome()
	{
		Log.userAction("Open Web site home page");
		AppLinks.openUrl(links.homepage);
	}

	@Action
	public final void openSupportPage()
	{
		Log.userAction("Open user support page");
		AppLinks.openUrl(links.supportPage);
	}

	@Action
	public final void checkForUpdates()
	{
		Log.userAction("Check for updates");
		assert NavigationModel.isCurrentPage(Page.About);

		final NotificationModel model = new NotificationModel(false, "CheckingForUpdates");
		UpdateStatusPresentationModel.instance.setBean(model);
		// Notify the user about check result
		statusActions.notifyUser = true;
		// Open the update check location
		links.checkForUpdates();
	}

	// ===========================================================================
	// Activation Pane ACTIONS
	// ===========================================================================

	/**
	 * Shows Activation form and allow user to try and buy the product.
	 */
	@Action
	public final void showActivationPane()
	{
		Log.userAction("Show Activation form");
		setActivationPaneVisible(true);
	}

	@Action
	public void buy()
	{
		Log.userAction("Order online action");
		AppLinks.openUrl(links.buyPage);
	}

	@Action
	public final void registerKey()
	{
		Log.userAction("Register action");
	}

	@Action
	public void cancelRegistration()
	{
		Log.userAction("Cancel registration");
		setActivationPaneVisible(false);
	}

	// ===========================================================================

	public void startExitTimer()
	{
		// The exit timer runs only for autostart launches with automatic exit enabled. Otherwise
		// its display is hidden.
		if (LaunchModes.Autostart == LaunchDispatcher.getMode() && getOptionsPagePM().isAutomaticExit())
		{
			int delay = getOptionsPagePM().getExitDelay();
			welcomePagePM.startExitTimer(delay);
		}
		else
		{
			welcomePagePM.setExitTimerVisible(false);
		}
	}

	/**
	 * Gets the page to startup the UI with depending on launch mode.
	 * 
	 * @return the startup page for autostart launch, otherwise the startup
	 *         page for manual launch
	 */
	public Page getStartupPage()
	{
		if (LaunchModes.Autostart == LaunchDispatcher.getMode())
		{
			return NavigationModel.WELCOME_PAGE;
		}
		assert LaunchModes.Manual == LaunchDispatcher.getMode();
		return NavigationModel.LIBRARY_PAGE;
	}

	/**
	 * Checks whether any saying in the library table is selected.
	 * 
	 * @return {@code true} if one row in the table is selected; otherwise
	 *         {@code false}
	 */
	public boolean isSayingSelected()
	{
		getLibraryPagePM();
		return SayingsTable.hasSelectedSaying();
	}

	/**
	 * Copy current viewed saying text to clipboard.
	 */
	private void copySayingToClipboard()
	{
		Saying saying;
		if (NavigationModel.isCurrentPage(Page.Welcome))
		{
			saying = (Saying) welcomePagePM.getBean();
		}
		else
		{
			assert NavigationModel.isCurrentPage(Page.Library);
			getLibraryPagePM();
			saying = SayingsTable.getSelectedSaying();
		}
		NotificationModel information;
		// This is null when the Library page has no selected row.
		if (saying != null)
		{
			AppLinks.copySaying(saying.getText(), saying.getAuthor());
			information = new NotificationModel(true, "SayingCopied");
		}
		else
		{

			information = new NotificationModel(true, "FailedToCopySaying");
			Log.warning("Failed to copy saying to clipboard - no one selected");
		}
		UpdateStatusPresentationModel.instance.setBean(information);
	}

	/**
	 * Manages status of Activation form visibility.
	 * 
	 * @param isVisible
	 *            whether the Activation form is visible
	 */
	private void setActivationPaneVisible(boolean isVisible)
	{
		final boolean isOldVisible = activationPaneVisible;
		activationPaneVisible = isVisible;
		// As with PropertyChangeSupport, equal old and new values send no event.
		firePropertyChange(PROPERTYNAME_ACTIVATION_PANE, isOldVisible, isVisible);
	}

	/** Lets the forwarders of this package fire the controller's properties. */
	@Override
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		super.firePropertyChange(propertyName, oldValue, newValue);
	}

	public final boolean isActivationPane()
	{
		return activationPaneVisible;
	}

	public final boolean isRegisteredOrTrial()
	{
		final LicenseModel activation = getActivationPM();
		// True while registered, or while unregistered and the trial has not ended.
		if (activation.isRegistered() || !activation.isTrialEnded())
		{
			return true;
		}
		return false;
	}

	// ===========================================================================

	public void saveUserData(JFrame frame)
	{
		SayingsLibrary database = SayingsLibrary.getInstance();
		database.resetLibraryState();
		
		int lastSayingId;
		// Id of the saying shown on the current page
		Saying selectedSaying = null;
		// The Library selection wins only when that page is current and a row is selected.
		// Otherwise the welcome saying's id is saved, which a manual launch restores.
		if (NavigationModel.isCurrentPage(Page.Library))
		{
			getLibraryPagePM();
			selectedSaying = SayingsTable.getSelectedSaying();
		}
		if (selectedSaying != null)
		{
			lastSayingId = selectedSaying.getId();
		}
		else
		{
			lastSayingId = ((Saying) welcomePagePM.getBean()).getId();
		}

		// Update model
		Options optionVals = (Options) getOptionsPagePM().getBean();
		optionVals.setLastSayingId(lastSayingId);
		// Store the options in the local storage
		Map optionsMap = optionVals.toMap();
		localStorageHelper.saveOptions(optionsMap);

		// Autostart is enabled or disabled on every save to match the option.
		if (getOptionsPagePM().isLaunchScheduled())
		{
			localStorageHelper.enableAutostart();
		}
		else
		{
			localStorageHelper.disableAutostart();
		}

		sessionStorageHelper.save(frame);
	}

	/**
	 * Loads UI state from storage.
	 * 
	 * @param frame
	 *            main UI frame
	 * @return {@code true} if the state is loaded, otherwise {@code false}
	 */
	public boolean loadUiState(JFrame frame)
	{
		sessionStorageHelper.restore(frame);
		return UiStateStore.isRestored();
	}

	/**
	 * Shows the current saying on the page has been selected as currently
	 * viewed.
	 * 
	 * @param page
	 *            the page to show the syncing saying on
	 */
	private void showSayingOnPage(Page page)
	{
		NavigationModel navigator = NavigationModel.getInstance();
		// The page is switched before the saying is synced onto it.
		navigator.setCurrentPage(page);

		if (Page.Library == page)
		{
			Saying saying = (Saying) welcomePagePM.getBean();
			getLibraryPagePM().selectSaying(saying.getId());
		}
		else if (Page.Welcome == page)
		{
			getLibraryPagePM();
			Saying saying = SayingsTable.getSelectedSaying();
			// This could be null if nothing is selected. The showSayingOnWelcome action is enabled
			// only while a saying is selected.
			welcomePagePM.setBean(saying);
		}
		else
		{
			Log.warning("Unknown page to show saying on");
		}
	}
}
