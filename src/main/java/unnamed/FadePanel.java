/*
 * A panel that paints its children and then covers them with a translucent fill whose strength is
 * set through setAlpha, which also triggers a repaint.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public final class FadePanel extends JPanel {
  public FadePanel() {
  }

  public final void setAlpha(float alpha) {
    m_Alpha = alpha;
    repaint();
  }

  public final float getAlpha() {
    return m_Alpha;
  }

  @Override
  public final void paintChildren(Graphics g) {
    super.paintChildren(g);
    // Alpha values of 0.2 or below skip the overlay. At the default of 1, the fill fully covers
    // the children in the current graphics color.
    if (m_Alpha > 0.2f) {
      Graphics2D g2d = (Graphics2D) g;
      Composite comp = g2d.getComposite();
      g2d.setComposite(AlphaComposite.SrcOver.derive(m_Alpha));
      g2d.fillRect(0, 0, getWidth(), getHeight());
      g2d.setComposite(comp);
    }
  }

  private float m_Alpha = 1;
}
