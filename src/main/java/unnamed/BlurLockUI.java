package unnamed;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JComponent;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.effect.BufferedImageOpEffect;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;
import org.jdesktop.swingx.image.FastBlurFilter;

/**
 * A LockableUI that blurs the locked component and its children,
 * locks out input, and shows the activation pane's overlay on the
 * glass pane while locked.
 */
final class BlurLockUI extends LockableUI {
	final ActivationPane activationPane;

	public BlurLockUI(ActivationPane activationPane) {
		// This bit of code blurs the component
		super(new BufferedImageOpEffect(new FastBlurFilter()));
		this.activationPane = activationPane;
		// While locked, the layer shows the normal arrow cursor.
		setLockedCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public final void setLocked(boolean isLocked) {
		super.setLocked(isLocked);
		// The overlay's visibility follows the lock in both directions.
		activationPane.lockOverlay.setVisible(isLocked);
		final boolean shouldFocus
			= ! LicenseModel.getInstance((Date) null).isRegistered() && isLocked;
		if (shouldFocus) {
			activationPane.buyButton.requestFocusInWindow();
		}
	}

	/** Puts the overlay on the layer's glass pane. */
	@Override
	public final void installUI(final JComponent c) {
		super.installUI(c);
		final JXLayer l = (JXLayer)c;
		// A GridBagLayout with a single child centres the overlay on the glass pane.
		l.getGlassPane().setLayout(new GridBagLayout());
		l.getGlassPane().add(activationPane.lockOverlay);
	}

	/** Removes the overlay from the layer's glass pane. */
	@Override
	public final void uninstallUI(final JComponent c) {
		super.uninstallUI(c);
		final JXLayer l = (JXLayer)c;
		// This undoes installUI, so the UI can be installed on a layer again.
		l.getGlassPane().setLayout(new FlowLayout()); // ... restore
		l.getGlassPane().remove(activationPane.lockOverlay);
	}

}
