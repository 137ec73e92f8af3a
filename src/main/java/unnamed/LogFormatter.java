package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** Writes a log record as one line: time, level, event type, message; then any stack trace. */
final class LogFormatter extends Formatter {

	@Override
	public final String format(LogRecord record) {
		final StringBuilder line = new StringBuilder();
		line.append(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(record.getMillis())));
		line.append(' ').append(record.getLevel().getName()).append(' ');
		if (record instanceof CategorizedLogRecord) {
			line.append(((CategorizedLogRecord) record).eventType.ShortName).append(' ');
		}
		line.append(record.getMessage()).append(System.lineSeparator());
		if (record.getThrown() != null) {
			final StringWriter trace = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(trace));
			line.append(trace);
		}
		return line.toString();
	}

	/** @return today's date and the time now */
	static String formatToday() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
