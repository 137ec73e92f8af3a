/*
 * Adds hover and click behaviour to a RatingPane. Entering lights the stars up to the pointed one,
 * leaving restores their default icons, and releasing either opens the pane's popup menu or sets
 * the rating. Every handler does nothing while the pane is disabled.
 */
package unnamed;

import com.daldania.presentation.components.RatingPane;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JRadioButton;

/**
 * Highlights stars on mouse hover.
 */
public final class RatingMouseListener extends MouseAdapter {

	@Override
	public final void mouseEntered(MouseEvent e) {
		if (ratingPane.isEnabled()) {
			highlightStars(e, true);
			ratingPane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		if (ratingPane.isEnabled()) {
			highlightStars(e, false);
			ratingPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (ratingPane.isEnabled()) {
			// The popup trigger is tested on release, and a popup release does not change the
			// rating.
			if (e.isPopupTrigger()) {
				RatingPane.getPopupMenu(ratingPane).show(e.getComponent(), e.getX(), e.getY());
			} else {
				// The rating comes from the same radio index that highlightStars uses.
				ratingPane.setRating(Theme.getRadioIndex(e));
			}
		}
	}

	/**
	 * Changes the first N buttons, where N is the radio index from the event, capped by the button
	 * count; for example, index 3 with five buttons affects buttons 0 to 2.
	 */
	private void highlightStars(MouseEvent e, boolean on) {
		int selectedCount = Theme.getRadioIndex(e);
		for (int i = 0; i < RatingPane.getButtons(ratingPane).length && i < selectedCount; i++) {
			JRadioButton b = RatingPane.getButtons(ratingPane)[i];
			if (on) {
				RatingPane.showOverIcons(ratingPane, b);
			} else {
				RatingPane.applyDefaultIcons(ratingPane, b);
			}
		}
	}

	public RatingMouseListener(RatingPane ratingPane) {
		super();
		this.ratingPane = ratingPane;
	}

	private RatingPane ratingPane;
}
