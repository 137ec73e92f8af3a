package unnamed;

import java.util.logging.Level;

/** Levels of the program's log messages. */
enum LogLevel {
	Info(Level.INFO), Warning(Level.WARNING), Exception(Level.SEVERE);

	LogLevel(Level level) {
		LoggerLevel = level;
	}

	final Level LoggerLevel;

}
