/*
 * Swing action that, when fired, empties the text field held by the prompt field's owner.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClearTextAction extends AbstractAction {

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// A null text leaves the field empty.
		promptTextField.owner.textField.setText(null);
	}

	final PromptTextField promptTextField;

	ClearTextAction(PromptTextField promptTextField) {
		super();
		this.promptTextField = promptTextField;
	}

}
