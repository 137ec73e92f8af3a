package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.RowFilter;

/**
 * Finds sayings that match the filter text.
 * The keywords are case insensitive.
 */
final class SayingsRowFilter extends RowFilter {

	SayingsRowFilter () {
		// The result is discarded; with assertions enabled, construction fails if the StopWords
		// resource is missing.
		AppContext.getString("StopWords");
		// Once wrapped in [ ] below, this becomes a character class, so the '|' and '\' in it are
		// stripped too.
		escapedChars = "\\(|\\[|\\{|\\\\|\\^|\\-|\\$|\\||\\]|\\}|\\)|\\?|\\*|\\+|\\.";
	}

	/**
	 * Tests whether an entry should be shown or not.
	 * @param entry A representation of a row of data in the table.
	 * @return {@code true} to include the row; otherwise, {@code false}
	 */
	@Override
	public final boolean include(Entry entry) {
		// Without a pattern every row is shown.
		if (pattern == null)
			return true;

		SayingsTableModel tableModel = (SayingsTableModel) entry.getModel();
		int row = (Integer) entry.getIdentifier();
		String sayingText = (String) tableModel.getValueAt(row, 0);
		String sayingAuthor = (String) tableModel.getValueAt(row, 1);

		assert(!sayingText.isEmpty());
		// The author may be null and is tested first; the saying text must be non-empty.
		boolean isMatch = sayingAuthor != null ? pattern.matcher(sayingAuthor).find() : false;
		if (!isMatch) {
			isMatch = pattern.matcher(sayingText).find();
			if (!isMatch) {
				return false;
			}
		}
		return true;
	}

	final void setFilterText(String filterText) {
		try {
			String escaped = filterText;
			if (hasText(filterText)) {
				assert(!filterText.isEmpty() && !escapedChars.isEmpty());

				// Strip regex special characters from the filter text.
				StringBuilder stringBuilder = new StringBuilder(escapedChars);
				stringBuilder.insert(0, "[");
				stringBuilder.append("]");
				Pattern trimChars = Pattern.compile(stringBuilder.toString());
				Matcher trimMatcher = trimChars.matcher(filterText);
				// Special characters are removed, not escaped, e.g. "(love)" becomes "love".
				escaped = trimMatcher.replaceAll("");
				escaped = escaped.trim();
			}
			if (hasText(escaped)) {
				// \b anchors the match at a word start, ignoring case: "pow" matches "Power" but
				// not "empower".
				pattern = Pattern.compile("\\b" + escaped, Pattern.CASE_INSENSITIVE);
			} else {
				if (pattern != null) {
					pattern = null;
				}
			}
		} catch (Exception ex) {
			// Any failure clears the filter, so all rows show.
			Log.error("Invalid filter text: " + ex.getMessage(), ex);
			pattern = null;
		}
	}

	private static boolean hasText(String text) {
		return text != null && !text.trim().isEmpty();
	}

	private Pattern pattern;
	private final String escapedChars;
}
