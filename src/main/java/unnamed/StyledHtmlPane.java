/*
 * Builds a read-only, transparent, unfocusable HTML pane whose stylesheet uses the theme's label
 * font and the look-and-feel text color, with links in the theme's title color.
 */
package unnamed;

import com.jgoodies.forms.factories.Borders;

import java.awt.Color;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Read-only HTML editor pane styled with the theme's label font and colors.
 */
final class StyledHtmlPane extends JEditorPane {

	StyledHtmlPane() {
		super();
		this.setEditable(false);
		this.setOpaque(false);
		this.setFocusable(false);
		this.setMargin(Theme.margin);
		this.setBorder(Borders.EMPTY_BORDER);
		this.setContentType("text/html");

		// The cast relies on setContentType("text/html") having installed an HTML editor kit, so
		// that call must come first.
		HTMLEditorKit htmlEditorKit = (HTMLEditorKit) this.getEditorKit();
		StyleSheet styleSheet = htmlEditorKit.getStyleSheet();
		styleSheet.addRule("body{ font-size: " + Theme.labelFont.getSize()
			+ "pt; }");
		styleSheet.addRule("body{ font-family: " + Theme.labelFont.getFamily()
			+ "; }");

		// Reads the look-and-feel's text color and writes it as a CSS rgb() value, because the
		// stylesheet rules take CSS text.
		Color textColor = UIManager.getColor("textText");
		styleSheet.addRule("body{ color: "
			+ "rgb(" + textColor.getRed()+ ", " + textColor.getGreen() + ", " + textColor.getBlue() + "); }");

		// Links use the theme's title color instead of the default link color.
		styleSheet.addRule("a{ color: "
			+ "rgb(" + Theme.titleColor.getRed() + ", " + Theme.titleColor.getGreen() + ", " + Theme.titleColor.getBlue() + "); }");
	}
}
