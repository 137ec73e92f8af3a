package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * License key text field listener which clears the validation result when a
 * key is typed.
 */
final class LicenseKeyTypedListener extends KeyAdapter
{
	private LicenseModel activation;

	LicenseKeyTypedListener(ActivationPane outter, LicenseModel activation)
	{
		this.activation = activation;
	}

	@Override
	public final void keyTyped(KeyEvent keyEvent)
	{
		// Enter already fires the field's action listener, which activates the key. Clearing here
		// could wipe that validation result.
		if ('\n' == keyEvent.getKeyChar())
		{
			// Enter is handled by the activation action listener
			return;
		}

		activation.clearValidation();
	}
}
