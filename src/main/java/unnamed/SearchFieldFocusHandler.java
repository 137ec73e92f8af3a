package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Hides the prompt of the filter field while it has the focus, and shows it when the empty field
 * loses the focus.
 */
final class SearchFieldFocusHandler implements FocusListener {

	SearchFieldFocusHandler(PromptTextField field) {
		this.field = field;
	}

	@Override
	public final void focusGained(FocusEvent e) {
		field.setPromptRequired(false);
	}

	@Override
	public final void focusLost(FocusEvent e) {
		field.setPromptRequired(!AppContext.isNonEmpty(field.getText()));
	}

	private final PromptTextField field;
}
