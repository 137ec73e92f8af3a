/*
 * Makes the clear button inside a PromptTextField behave like a button. A click on it clears the
 * filter, the cursor switches between arrow and text shapes, and the button area is repainted as
 * the mouse moves or leaves.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Handles clicks and cursor changes over the clear button of the filter field.
 */
final class FilterFieldMouseListener extends MouseInputAdapter {

	FilterFieldMouseListener(PromptTextField textField) {
		super();
		this.field = textField;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// A click clears the field only when it lands on the button and the field holds text, so
		// clicks on an empty field do nothing.
		boolean overCleanIcon = field.isOverButton(e.getX());
		boolean ok = overCleanIcon && AppContext.isNonEmpty(field.getText());
		if (ok) {
			field.m_CleanFilterAction.actionPerformed(null);
		}
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
		boolean overButton = field.isOverButton(e.getX());
		if (overButton) {
			// The cursor is set only when its type differs, which avoids redundant cursor changes
			// on every mouse move.
			if (field.getCursor().getType() != Cursor.DEFAULT_CURSOR) {
				field.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else {
			if (field.getCursor().getType() != Cursor.TEXT_CURSOR) {
				field.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			}
		}
		// Repaints just the button rectangle so its hover look follows the pointer.
		field.repaint(field.getButtonRect());
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		field.repaint(field.getButtonRect());
	}

	private PromptTextField field;
}
