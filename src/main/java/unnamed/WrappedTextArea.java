package unnamed;

import com.jgoodies.forms.factories.Borders;

import javax.swing.JTextArea;

/**
 * A read-only text area with line wrapping and word wrapping.
 * Useful for displaying long paragraphs of text in a container having nonzero width.
 */
final class WrappedTextArea extends JTextArea {

	public WrappedTextArea(String name) {
		this.setName(name);
		// Word-style wrapping breaks lines between words; it needs a container that fixes the
		// width.
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setEditable(false);
		this.setOpaque(false);
		this.setFocusable(false);
		this.setMargin(Theme.margin);
		this.setBorder(Borders.EMPTY_BORDER);
	}

}
