/*
 * Holds the application framework context and caches its resource map and action manager in static
 * fields, so any class can read localized strings and action maps without passing the context
 * around. initialize must run once before the getters that assert initialization. getString and
 * getStringArray read the cached resource map without that check, so they also depend on
 * initialize having run. getDataDirectory creates the per-user data folder lazily and points the
 * framework's local storage at it.
 */
package unnamed;

import java.io.File;

import javax.swing.ActionMap;

import org.jdesktop.application.ActionManager;
import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.LocalStorage;
import org.jdesktop.application.ResourceMap;

/**
 * Provides access to application resources and action maps.
 */
public final class AppContext {

	private AppContext() {
		// Not instantiable.
	}

	/**
	 * Stores the context and its resource map and action manager; the asserts reject a second call
	 * and a context without resource or action managers.
	 */
	public static void initialize(ApplicationContext context) {
		assert(!initialized);
		assert(null == AppContext.context);
		assert(null == resourceMap && null == actionManager);

		assert(null != context.getResourceManager() && null != context.getActionManager());
		AppContext.context = context;
		resourceMap = context.getResourceMap();
		actionManager = context.getActionManager();

		// These checks run only when assertions are enabled, confirming that the expected resource
		// bundle was loaded.
		assert(resourceMap.getString("MainFrame.title").startsWith("Power Sayings"));
		assert(resourceMap.getString("Application.supportpage").equalsIgnoreCase("http://support.example"));
		assert(resourceMap.getString("Application.id").equals("DaldaNia"));

		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static ApplicationContext getContext() {
		assert(initialized);
		return AppContext.context;
	}

	public static ResourceMap getResourceMap() {
		assert(initialized);
		return AppContext.resourceMap;
	}

	/**
	 * Extra arguments are passed to the resource map for formatting, and the assert demands a
	 * non-empty result for the key.
	 */
	public static String getString(String key, Object... args) {
		assert(!key.isEmpty());
		String val = resourceMap.getString(key, args);
		assert(isNonEmpty(val));
		return val;
	}

	public static String[] getStringArray(String key) {
		assert(!key.isEmpty());
		String val = resourceMap.getString(key);
		assert(isNonEmpty(val));
		// Splits on bare commas without trimming, so "a, b" yields "a" and " b".
		return val.split(",");
	}

	public static ActionMap getActionMap(Class cls, Object bean) {
		return actionManager.getActionMap(cls, bean);
	}

	/**
	 * Built on first call and cached, so the environment lookup, folder creation and local storage
	 * setup happen only once.
	 */
	public static File getDataDirectory() {
		assert(initialized);
		if (dataDirectory == null) {
			final String appData = System.getenv("APPDATA");
			String home;
			// APPDATA is used when it is set and non-empty; otherwise the folder goes under the
			// user's home directory.
			if (appData != null && !appData.isEmpty()) {
				home = appData;
			} else {
				home = System.getProperty("user.home");
			}

			String path = home + File.separatorChar + resourceMap.getString("Application.id") + File.separatorChar;
			dataDirectory = new File(path);

			if (!(dataDirectory.exists() && dataDirectory.isDirectory())) {
				// The boolean result of mkdirs is ignored; only the later assert checks read and
				// write access.
				dataDirectory.mkdirs();
			}

			assert(initialized && null != dataDirectory);
			LocalStorage localStorage = context.getLocalStorage();
			// Sends the framework's local storage, and so its saved files, to the same folder.
			localStorage.setDirectory(dataDirectory);

			assert(dataDirectory.canRead() && dataDirectory.canWrite());
		}
		return AppContext.dataDirectory;
	}

	public static boolean isNonEmpty(String text) {
		return text != null && !text.isEmpty();
	}

	// Cache some frequently used resources.
	private static ApplicationContext context;
	private static ResourceMap resourceMap;
	private static ActionManager actionManager;
	private static File dataDirectory;
	private static boolean initialized = false;

}
