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

    // a shaded background under the light link text, darker for the current page
    final Color shade = highlighted ? Theme.titleColor : Theme.shadowColor;
    // Same hue with alpha 0, so the gradient fades from the shade at the left edge to fully
    // transparent at the right.
    final Color clear = new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), 0);
    final Graphics2D g2 = (Graphics2D) graphics;
    // Both points share y = 0, so the shade changes only across the width and is even from top to
    // bottom.
    g2.setPaint(new GradientPaint(0, 0, shade, component.getWidth(), 0, clear));
    g2.fillRect(0, 0, component.getWidth(), component.getHeight());

    // The base paint runs after the fill so the link text is drawn over the shade, not under it.
    super.paint(graphics, component);
  }

  /** True while the link is highlighted */
  boolean highlighted;
}
