package unnamed;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.LayoutMap;
import com.jgoodies.forms.layout.Sizes;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.application.ApplicationAction;
import org.jdesktop.swingx.JXHyperlink;

/**
 * Theme is a collection of "constants" (public static final) and
 * supporting methods for the look and feel: things like fonts,
 * colors, borders, etc.
 */
public final class Theme {

	// Private constructor: this class cannot be instantiated.
	private Theme() { }



	// Tables
	// ------

	public static final int tableRowHeight;
	public static final int tableRowGap;



	// Borders
	// -------

	public static final Border headerBorder = Borders.createEmptyBorder("7dlu, 7dlu, 0, 7dlu");
	public static final Border contentBorder = Borders.createEmptyBorder("3dlu, 7dlu, 5dlu, 7dlu");
	private static Border focusCellBorder = Borders.DLU4_BORDER;
	public static final Border sideBorder = Borders.createEmptyBorder("0, 3dlu, 0, 7dlu");
	private static Border linkBorder = Borders.DLU4_BORDER;
	public static final Border highlightBorder;
	public static Insets margin = new Insets(0, 0, 0, 0);



	// Component colors
	// ----------------
	// Check in BasicLookAndFeel#initComponentDefaults for system color keys'
	// semantics.

	public static final Color shadowColor = UIManager.getColor("controlShadow");
	private static Color textColor = UIManager.getColor("text");
	/**
	 * The look and feel must define TitledBorder.titleColor; a null color would make darker() fail
	 * class initialisation.
	 */
	public static final Color titleColor = UIManager.getColor("TitledBorder.titleColor").darker();
	public static final Color inactiveTextColor = UIManager.getColor("textInactiveText");
	public static final Color highlightColor = UIManager.getColor("controlHighlight");
	public static final Color foregroundColor = UIManager.getColor("text");



	// Colors
	// ------

	private static final Color darkShadowColor = UIManager.getColor("controlDkShadow");

	/** Control background color. */
	static final Color controlColor = UIManager.getColor("control");

	/**
	 * The order is control, text, text, control.
	 */
	public static final Color[] colorPalette = {
		controlColor, foregroundColor, foregroundColor, controlColor
	};



	// Placement
	// ---------

	/** Scale factor of the screen resolution relative to 96 DPI. */
	private static float scaleFactor;

	static {
		// Static blocks run in textual order, so scaleFactor is set here before the font block
		// below reads it. shadowColor must also already be set above.
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final int renderDpi = toolkit.getScreenResolution();
		// For example, 120 DPI gives 1.25 and 96 DPI gives 1.0.
		scaleFactor = (float)renderDpi / 96.0F;
		final Dimension s = toolkit.getScreenSize();
		Log.info("Screen is " + s.width + 'x' + s.height + " at " + renderDpi + " DPI; scale factor is " + scaleFactor);

		// The line is 10 pixels at 96 DPI and 12 pixels at a scale of 1.25.
		final LineBorder b = new LineBorder(Theme.shadowColor, scale(10));
		highlightBorder = new CompoundBorder(b, Borders.DLU14_BORDER);
	}



	// Fonts
	// -----

	/** Desktop font rendering hints. */
	@SuppressWarnings("unchecked")
	public static final Map desktopHints = (Map)
		Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");

	/** Default label font, base of the derived fonts. */
	static final Font labelFont;

	/** Bold label font, used for title labels. */
	private static final Font titleFont;

	public static final Font largeFont;
	public static final Font mediumFont;
	public static final Font headingFont;

	public static final Font tableFont;
	public static final Font fieldFont;

	/** Tool tip font. */
	private static Font tooltipFont;

	static {
		// Base label font size; the derived sizes add DPI-scaled,
		// rounded increments to it.
		labelFont = UIManager.getFont("Label.font");
		// Every derived size starts from the label font's size, say 12.
		final float base = labelFont.getSize();
		titleFont = labelFont.deriveFont(labelFont.getStyle() | Font.BOLD);
		final Font tableBaseFont = UIManager.getFont("Table.font");
		// At a scale of 1.25, the increment is round(2.5) = 3 giving 15, and round(5.0) = 5 giving
		// 17.
		largeFont = labelFont.deriveFont(base + Math.round(2.0F * scaleFactor));
		mediumFont = labelFont.deriveFont(base + Math.round(4.0F * scaleFactor));

		// Heading is the bold title font, enlarged.
		final float bh = Math.round(8.0F * scaleFactor);
		// At a scale of 1.25, this is 12 + 10 = 22, bold.
		headingFont = titleFont.deriveFont(base + bh);

		final float f = Math.round(2.0F * scaleFactor);
		// Table.font supplies only the face and style; its size comes from the label base.
		tableFont = tableBaseFont.deriveFont(base + f);
		// With a 15-point font at a scale of 1.25, 15 + 12.5 = 27.5, which truncates to a row
		// height of 27.
		tableRowHeight = (int)(tableFont.getSize2D() + 10.0F * scaleFactor);
		// The row gap is a fixed 6 pixels and is not DPI-scaled.
		tableRowGap = 6;
		fieldFont = UIManager.getFont("TextField.font").deriveFont(Font.ITALIC, base + f);
		tooltipFont = UIManager.getFont("ToolTip.font").deriveFont(base + f);
		// Tooltips pick up the enlarged font through the UIManager defaults.
		UIManager.put("ToolTip.font", new FontUIResource(tooltipFont));

		// One empty border serves all three keys, so focused and selected cells get no outline of
		// their own.
		BorderUIResource bix = new BorderUIResource(focusCellBorder);
		UIManager.put("Table.cellNoFocusBorder", bix);
		UIManager.put("Table.focusCellHighlightBorder", bix);
		UIManager.put("Table.focusSelectedCellHighlightBorder", bix);
	}



	/** Layout map init has to follow AppContext's load, as default
	 *  locale must first be known. */
	public static void initLayoutMap() {
		// AppContext must already be loaded so that the default locale is known.
		assert AppContext.isInitialized();
		assert Locale.getDefault().getLanguage().equals("en");
		Sizes.setDefaultUnit(null);

		final LayoutMap lmap = LayoutMap.getRoot();
		lmap.columnPut("showOnPageButton", "[70dlu,pref]");
		lmap.columnPut("ugapgrow", "7dlu:grow");
		lmap.columnPut("navlink", "fill:[55dlu,pref]");
		lmap.rowPut("pgapgrow", "9dlu:grow");
		lmap.rowPut("button", "[15dlu,pref]");
		lmap.rowPut("commandbuttons", "[21dlu,pref]");
		// set exit time related column widths
		String expstr;
		// Quoted strings size the columns by text width: "000" fits three digits of exit time.
		expstr = repeat('0', 3);
		lmap.columnPut("exitTime", '\'' + expstr + '\'');
		expstr = repeat('W', 32);
		lmap.columnPut("authorText", '\'' + expstr + '\'');
		expstr = repeat('W', 60);
		lmap.columnPut("sayingText", '\'' + expstr + '\'');
	}



	/**
	 * Scale width or height with DPI scaling of the current run.
	 * @param i width or height pixels measured at 96 DPI
	 * @return width or height scaled to reflect current desktop's
	 * resolution
	 */
	public static int scale(int i) {
		// The result is truncated: scale(10) gives 12 at a scale of 1.25 and 15 at 1.5.
		return (int)(scaleFactor * i);
	}



	public static void centerWindow(Window w) {
		final Dimension v = w.getSize();
		final Dimension s = w.getToolkit().getScreenSize();
		// The window is centred horizontally, and 0.45 places it slightly above vertical centre.
		w.setLocation((s.width - v.width) / 2, (int)((s.height - v.height) * 0.45));
	}



	public static void styleHyperlink(JXHyperlink link, boolean isPageNav) {
		Color linkColor = textColor;
		// Non-page links are styled as large buttons; page links are underlined in the title
		// color.
		if (! isPageNav) {
			link.setUI(new GradientHyperlinkUI());
			link.setFont(largeFont); // big button font
			link.setBorder(linkBorder);
			link.setHorizontalAlignment(SwingConstants.CENTER);
			link.setFocusPainted(false);
			link.setContentAreaFilled(false);
			link.setBorderPainted(false);
		}
		else {
			linkColor = titleColor;
			link.setUI(new UnderlinedHyperlinkUI());
			final int ict = link.getIconTextGap();
			// The current gap is scaled each call, so styling the same link twice scales it twice.
			link.setIconTextGap(scale(ict));
		}
		link.setUnclickedColor(linkColor);
		link.setClickedColor(linkColor);
		link.setForeground(linkColor);
	}



	/**
	 * Set link highlight state.
	 * @param jxh the hyper-link component
	 * @param to on/ off state
	 */
	public static void setLinkHighlight(JXHyperlink jxh, boolean to) {
		assert null != jxh;
		// Only links styled with isPageNav false carry a GradientHyperlinkUI; any other link fails
		// this cast.
		final GradientHyperlinkUI ui = (GradientHyperlinkUI)jxh.getUI();
		ui.highlighted = to;
		jxh.repaint();
	}



	// Factories
	// ---------
	// The main point of factories is to provide a central point of
	// styling, or at least, avoid spreading the same styling settings
	// over and over across the code.



	/** Create an ordinary text label.
	 * @param name component's name
	 * @return a label with that name */
	public static JLabel createLabel(final String name) {
		final JLabel out = new JLabel();
		out.setName(name);
		return out;
	}



	public static JLabel createTitleLabel(String name) {
		final DefaultComponentFactory dcf = DefaultComponentFactory.getInstance();
		// The title text starts empty and the factory's font is replaced by titleFont.
		final JLabel out = (JLabel)dcf.createTitle("");
		out.setName(name);
		out.setHorizontalAlignment(SwingConstants.LEFT);
		out.setFont(titleFont);
		out.setForeground(darkShadowColor);
		return out;
	}



	/** Create a caption label in the medium font.
	 * @param name component's name
	 * @return a styled label */
	public static JLabel createCaptionLabel(final String name) {
		final JLabel out = new JLabel();
		out.setName(name);
		out.setFont(mediumFont);
		out.setForeground(darkShadowColor);
		return out;
	}



	/** Create a text-wrapping text area.
	 * @param name component's name
	 * @return a styled, wrapping text area */
	public static JTextArea createTextArea(String name) {
		return new WrappedTextArea(name);
	}



	public static JEditorPane createEditorPane() {
		return new StyledHtmlPane();
	}



	public static JPanel createPanel() {
		return new GradientPanel();
	}



	/** Create a button with {@code setOpaque(false)}.
	 * @return a styled button */
	public static JButton createTransparentButton() {
		final JButton out = new JButton();
		out.setOpaque(false);
		return out;
	}



	/**
	 * Bind an ApplicationAction to a button and name the button after
	 * the action.
	 * @param button button on whose behalf this will act
	 * @param action the ApplicationAction to set
	 */
	public static void bindAction(AbstractButton button, Action action) {
		// The button must be fresh, with no action and no name, because this sets both.
		assert null == button.getAction()
			&& null == button.getName()
			&& action instanceof ApplicationAction;

		button.setAction(action);
		String actKey = ((ApplicationAction)action).getName();
		assert null != actKey && ! actKey.isEmpty();
		button.setName(actKey);
	}



	public static Integer getRadioIndex(AWTEvent e) {
		final JRadioButton button = (JRadioButton)e.getSource();
		// The event source must be a JRadioButton; the result is null when no "Index" client
		// property was set.
		return (Integer)button.getClientProperty("Index");
	}



	public static JPanel createButtonRow(JComponent... buttons) {
		final FlowLayout flo = new FlowLayout(FlowLayout.LEADING, 0, 0);
		// Baseline alignment lines up the text of buttons with different heights.
		flo.setAlignOnBaseline(true);
		final JPanel pane = new JPanel();
		pane.setLayout(flo);
		for (JComponent button : buttons) {
			pane.add(button);
		}
		return pane;
	}



	/** Helper method for layout map column widths.
	 * @param c character to use for fill-in
	 * @param n number of repetitions
	 * @return string containing n characters c */
	public static String repeat(char c, int n) {
		// n must not be negative; 0 gives an empty string, and repeat('W', 3) gives "WWW".
		final char[] a = new char[n];
		Arrays.fill(a, c);
		return new String(a);
	}

}
