package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopTimerListener implements ActionListener {

	/** Log the use of the stop button. */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// This only logs; stopping the timer is left to the action bound to the button.
		Log.userAction("Stop exit timer using stop button");
	}

	StopTimerListener(ExitTimerPanel etp) {

	}
}
