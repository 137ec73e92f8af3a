package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.KeyFrames;
import org.jdesktop.animation.timing.interpolation.KeyValues;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

/**
 * Pulses a component's alpha whenever the observed property changes.
 */
public final class AlphaPulse implements PropertyChangeListener {

	public AlphaPulse(JComponent label) {
		// Evenly spaced key frames take alpha 0.1 up to 1.0 and back down to 0.1 over the 500 ms
		// run.
		final KeyFrames keyFrames = new KeyFrames(KeyValues.create(0.1f, 1.0f, 0.1f));
		// The component must expose a settable "alpha" property for the setter to drive.
		final PropertySetter alphaPropertySetter = new PropertySetter(label, "alpha", keyFrames); // model property "alpha"
		animator = new Animator(500, alphaPropertySetter);
	}

	/** Stops the fade animation and this pulse, if running, then starts
	 * the pulse anew. */
	@Override
	public final void propertyChange(PropertyChangeEvent e) {
        assert null != e.getOldValue();
        assert FadeAnimation.animator != null;
		if (FadeAnimation.animator.isRunning()) FadeAnimation.animator.stop();
		// Stopping before starting restarts a pulse already in progress from its first frame.
		if (animator.isRunning()) animator.stop();
		animator.start();
	}

	private final Animator animator;

}
