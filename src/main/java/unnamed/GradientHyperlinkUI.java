package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import org.jdesktop.swingx.plaf.basic.BasicHyperlinkUI;

/**
 * Hyperlink UI of the page links: the link of the current page is drawn highlighted.
 */
final class GradientHyperlinkUI extends BasicHyperlinkUI {

  @Override
  public final void paint(final Graphics graphics, final JComponent component) {

    if (animated) {

      final Color highlight = Theme.highlightColor;
      final Color clear = new Color(highlight.getRed(), highlight.getGreen(), highlight.getBlue(), 0);
      final Graphics2D g2 = (Graphics2D) graphics;
      g2.setPaint(new GradientPaint(0, 0, clear, component.getWidth() / 2, 0, highlight, true));
      g2.fillRect(0, 0, component.getWidth(), component.getHeight());
    }

    super.paint(graphics, component);
  }

  /** True while the link is highlighted */
  boolean animated;
}
