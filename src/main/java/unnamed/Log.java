/*
 * Static front end over java.util.logging. init wires a named logger to an in-memory ring buffer
 * of 1000 records and, in debug mode, to the console. The buffer writes to rotating UTF-8 log
 * files only when dumpToFile pushes it. Each public method goes through log, which drops messages
 * below the fixed Info level. Every entry point first checks the enabled switch and whether init
 * succeeded, a state held as a non-null logger. Errors are printed rather than thrown, so logging
 * never stops the caller.
 */
package unnamed;

import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.MemoryHandler;
import java.util.logging.StreamHandler;

/**
 * Provides logging capability for the application.
 * Uses Java's built-in logging mechanism.
 */
public final class Log {

	/** Serves only static utility methods - do not instantiate. */
	private Log() { }

	/**
	 * Only the first call has any effect, and nothing is set up while logging is disabled.
	 */
	public static void init(String logDirectory, boolean debug) {
		if (isInitialized()) {
			System.err.println("Logger already initialized");
			return;
		}
		if (!enabled) {
			return;
		}
		try {
			logger = Logger.getLogger("DaldaNia");
			// Turns off the parent handlers so records reach only the handlers added here.
			logger.setUseParentHandlers(false);
			logger.setLevel(level.LoggerLevel);

			assert(0 == logger.getHandlers().length);
			LogFormatter formatter = new LogFormatter();

			// Rotate 1M 3 times.
			String pattern = logDirectory + "/DaldaNia%g.log";
			// Writes up to three files of 1 MB each, the %g part becoming the generation number,
			// and starts fresh rather than appending.
			FileHandler fileHandler = new FileHandler(pattern, 1024 * 1024 * 1, 3, false);
			fileHandler.setLevel(level.LoggerLevel);
			fileHandler.setEncoding("UTF-8");
			fileHandler.setFormatter(formatter);

			// Save the most recent n messages.
			int nLinesBuffered = 1000;
			// With a push level of OFF no record triggers an automatic push, so the buffered
			// records reach the file only through dumpToFile.
			memoryHandler = new MemoryHandler(fileHandler, nLinesBuffered, Level.OFF);
			logger.addHandler(memoryHandler);

			if (debug) {
				consoleHandler = new ConsoleHandler();
				consoleHandler.setFormatter(formatter);
				consoleHandler.setLevel(level.LoggerLevel);
				consoleHandler.setEncoding("UTF-8");
				logger.addHandler(consoleHandler);
				info("Debug compilation mode");
			} else {
				info("Release compilation mode");
			}

			info("Logger initialized at " + LogFormatter.formatToday());
		} catch (Exception ex) {
			ex.printStackTrace();
			// On failure isInitialized reports false, so later calls print a notice instead of
			// logging.
			logger = null; // not initialized: later messages say so
		}
	}

	public static void destroy() {
		if (!enabled) {
			assert(!isInitialized());
			return;
		}
		if (isInitialized()) {
			try {
				// Logged before the handlers are removed so the message still reaches them.
				info("Logger destroyed");
				if (consoleHandler != null) {
					consoleHandler.close();
					logger.removeHandler(consoleHandler);
				}
				if (memoryHandler != null) {
					logger.removeHandler(memoryHandler);
					memoryHandler.close(); // Closes buffer.
				}

				logger = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			System.err.println("Logger already destroyed");
		}
	}

	public static void info(String message) {
		log(message, EventType.Code, LogLevel.Info, null);
	}

	public static void warning(String message) {
		log(message, EventType.Code, LogLevel.Warning, null);
	}

	public static void error(String message, Throwable ex) {
		log(message, EventType.Code, LogLevel.Exception, ex);
	}

	public static void userAction(String message) {
		log(message, EventType.UserAction, LogLevel.Info, null);
	}

	static void log(String message, EventType eventType, LogLevel messageLevel, Throwable ex) {
		if (!enabled) {
			return;
		}
		try {
			if (!isInitialized()) {
				System.err.println("Message \"" + message + "\" isn't written - logger not initialized.");
				return;
			}

			// Compares numeric java.util.logging levels: a message passes only if its level is at
			// least the configured Info level.
			boolean shouldLog = level.LoggerLevel.intValue() <= messageLevel.LoggerLevel.intValue();
			if (!shouldLog)
				return;

			CategorizedLogRecord logRecord = new CategorizedLogRecord(message, eventType, messageLevel, ex);
			logger.log(logRecord);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void dumpToFile() {
		if (!enabled) {
			return;
		}
		if (isInitialized()) {
			try {
				info("Dumping messages to log file at " + LogFormatter.formatToday());
				// Writes every buffered record to the file handler.
				memoryHandler.push();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			System.err.println("Could not dump to log file - logger not initialized");
		}
	}

	private static boolean isInitialized() {
		return logger != null;
	}

	private static Logger logger = null;
	/**
	 * Fixed at Info, so the threshold in log and the handler levels in init can only change here.
	 */
	private static final LogLevel level = LogLevel.Info;
	private static StreamHandler consoleHandler = null;
	private static MemoryHandler memoryHandler = null;

	/** Kill switch for all logging. */
	static boolean enabled = true;
}
