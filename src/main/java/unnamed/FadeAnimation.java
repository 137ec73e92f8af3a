package unnamed;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

/**
 * Fades a panel's content in, from covered (alpha 1) to clear (alpha 0).
 */
public final class FadeAnimation {

	FadeAnimation(FadePanel panel) {
		animator = PropertySetter.createAnimator(1000, panel, "alpha", 1.0f, 0.0f);
	}

	/** Starts the fade-in. */
	public final void start() {
		animator.start();
	}

	/** The fade animation, stopped by {@link AlphaPulse} before it pulses. */
	static Animator animator;
}
