package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the trial's first active date and the registered key in the data directory.
 */
public final class UsageStore {

	private UsageStore() {
	}

	/**
	 * The first active date of the trial: written on the first run and never moved after.
	 * @return the time of the first run, in milliseconds
	 */
	public static synchronized long getLastRunTime() {
		final Properties usage = load();
		String firstRun = usage.getProperty(FIRST_RUN);
		if (firstRun == null) {
			firstRun = String.valueOf(System.currentTimeMillis());
			usage.setProperty(FIRST_RUN, firstRun);
			save(usage);
			Log.info("First run time stored");
		}
		return Long.parseLong(firstRun);
	}

	/** @return the registered license key, or null */
	public static synchronized String getTValue() {
		return load().getProperty(T_VALUE);
	}

	/** @param value the registered license key */
	public static synchronized void setTValue(String value) {
		final Properties usage = load();
		usage.setProperty(T_VALUE, value);
		save(usage);
	}

	private static File getFile() {
		return new File(AppContext.getDataDirectory(), "usage.properties");
	}

	private static Properties load() {
		final Properties usage = new Properties();
		if (getFile().isFile()) {
			try (InputStream in = new FileInputStream(getFile())) {
				usage.load(in);
			} catch (IOException e) {
				Log.error("Failed to load usage data", e);
			}
		}
		return usage;
	}

	private static void save(Properties usage) {
		try (OutputStream out = new FileOutputStream(getFile())) {
			usage.store(out, null);
		} catch (IOException e) {
			Log.error("Failed to save usage data", e);
		}
	}

	private static final String FIRST_RUN = "firstRunTime";
	private static final String T_VALUE = "t";
}
