/*
 * Paints hyperlink text as the base UI does, then draws a horizontal line under it in the
 * graphics' current color.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;

import org.jdesktop.swingx.plaf.basic.BasicHyperlinkUI;

/**
 * Hyperlink UI that underlines its text.
 */
final class UnderlinedHyperlinkUI extends BasicHyperlinkUI {
  
  @Override
  protected final void paintText(final Graphics graphics, final AbstractButton abstractButton, final Rectangle textRectangle, final String text) {

    super.paintText(graphics, abstractButton, textRectangle, text);

    final FontMetrics fontMetrics = graphics.getFontMetrics();
    final int descent = fontMetrics.getDescent();
    // The line sits at y + height - descent + 1, e.g. y 0, height 16, descent 4 gives 13; the text
    // shift offset moves it with the text.
    graphics.drawLine(textRectangle.x + getTextShiftOffset(), textRectangle.y + textRectangle.height - descent + 1
                         + getTextShiftOffset(), textRectangle.x + textRectangle.width + getTextShiftOffset(), textRectangle.y + textRectangle.height - descent
                         + 1 + getTextShiftOffset());
  }
}
