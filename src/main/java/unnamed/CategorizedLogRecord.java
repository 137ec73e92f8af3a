package unnamed;

import java.util.logging.LogRecord;

/** Log record which tells whether the code or the user caused the event. */
final class CategorizedLogRecord extends LogRecord {

	CategorizedLogRecord(String message, EventType eventType, LogLevel level, Throwable ex) {
		super(level.LoggerLevel, message);
		this.eventType = eventType;
		setThrown(ex);
	}

	final EventType eventType;

	private static final long serialVersionUID = 1L;
}
