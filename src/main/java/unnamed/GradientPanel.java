/*
 * Paints the panel's background as a top-to-bottom gradient over the theme palette, with stops at
 * 0, 30, 70 and 100 percent of its height.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;

import javax.swing.JPanel;

/**
 * Window background painted with the theme's color palette.
 */
final class GradientPanel extends JPanel {

	@Override
	protected final void paintComponent(Graphics g) {
		final Graphics2D g2 = (Graphics2D) g;
		final float[] fractions = { 0.0f, 0.3f, 0.7f, 1.0f };
		// Math.max keeps the start and end points apart when the panel has zero height, which
		// LinearGradientPaint requires; the palette needs one color per fraction, four here.
		g2.setPaint(new LinearGradientPaint(0, 0, 0, Math.max(1, getHeight()), fractions, Theme.colorPalette));
		g2.fillRect(0, 0, getWidth(), getHeight());
	}

	private static final long serialVersionUID = 1L;
}
