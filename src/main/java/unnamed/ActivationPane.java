/*
 * Builds the license activation form that is shown over a blurred lock layer. initComponents
 * creates the widgets, initBindings lays them out, and injectResources picks the key icon. The
 * constructor then wires actions, listeners and the license model into those widgets. The
 * constructor dereferences widgets that only initComponents creates, so they must exist before its
 * body runs.
 */
package unnamed;

import com.jgoodies.forms.builder.ButtonBarBuilder2;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.looks.LookUtils;
import com.jgoodies.validation.view.ValidationResultViewFactory;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.application.ResourceMap;

/**
 * The Activation form where the user enters a license key, orders the product
 * or cancels the registration.
 */
final class ActivationPane extends FormPanel
{
	/**
	 * Lock layer over this pane; setFormLocked switches it, and lockOverlay is the panel drawn on
	 * top while locked.
	 */
	final BlurLockUI lockable = new BlurLockUI(this);
	/** The form itself, shown over the locked window. */
	final JPanel lockOverlay = panel;

	private JLabel iconLabel;
	private JTextArea introArea;
	private JTextArea descriptionArea;
	private JLabel keyLabel;
	JTextField keyField;
	private JPanel reportPanel;
	JButton buyButton;
	private JButton registerButton;
	private JButton cancelButton;
	private JLabel titleLabel;

	ActivationPane(ActionMap actionMap, LicenseModel activation)
	{
		Theme.bindAction(buyButton, actionMap.get("buy"));
		Theme.bindAction(registerButton, actionMap.get("registerKey"));
		Theme.bindAction(cancelButton, actionMap.get("cancelRegistration"));

		// One listener serves both the register button and Enter in the key field;
		// LicenseKeyTypedListener skips '\n', so Enter does not clear the validation result first.
		ActivateKeyListener listener = new ActivateKeyListener(this);
		registerButton.addActionListener(listener);
		keyField.addActionListener(listener);
		
		// The document is replaced before the stored key is written below, so the saved key also
		// passes through the 9-character limit.
		keyField.setDocument(new LimitedUpperCaseDocument(this, 9));

		introArea.setText(activation.getActivationPaneIntro());
		keyField.setText(activation.getLicenseKey());

		LicenseKeyTypedListener keyListener = new LicenseKeyTypedListener(this, activation);
		keyField.addKeyListener(keyListener);

		// Shows the license validation result; typing in the key field clears it through
		// LicenseKeyTypedListener.
		reportPanel.add(ValidationResultViewFactory.createReportIconAndTextPane(activation.getValidationModel()));
	}

	final void setFormLocked(boolean isLocked)
	{
		lockable.setLocked(isLocked);
		// A locked form is logged as "visible" because locking shows the form over the window.
		Log.info("Activation form made " + (isLocked ? "visible" : "hidden"));
	}

	@Override
	protected final void initComponents()
	{
		panel = new JPanel();
		panel.setBackground(Theme.foregroundColor);
		panel.setBorder(Theme.highlightBorder);
		titleLabel = Theme.createCaptionLabel("ActivationPaneTitle");
		iconLabel = new JLabel();
		introArea = Theme.createTextArea("ActivationPaneIntroLabel");
		introArea.setColumns(30);
		descriptionArea = Theme.createTextArea("LicenseDescriptionLabel");
		descriptionArea.setColumns(30);
		keyLabel = Theme.createLabel("LicenseKeyLabel");
		keyField = new JTextField();
		reportPanel = Theme.createButtonRow();
		reportPanel.setOpaque(false);
		buyButton = new JButton();
		buyButton.setOpaque(false);
		registerButton = new JButton();
		registerButton.setOpaque(false);
		cancelButton = new JButton();
		cancelButton.setOpaque(false);
	}

	@Override
	protected final void initBindings()
	{
		// Rows expand to 1 title, 3 intro, 5 description, 7 key, 9 buttons and 11 report, with
		// gaps on the even rows; the report row is at least 14dlu tall. Column 3 grows, and column
		// 5 is button-width.
		FormLayout layout = new FormLayout(
				"default, $lcgap, default:grow, $lcgap, $button",
				"2*(default, $rgap), default, $ugap, default, $pgap, default, $ugap, fill:[14dlu,pref]");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		builder.add(titleLabel, cellConstraints.xywh(1, 1, 3, 1));
		// The icon sits right-aligned in the button-width column on the title row.
		builder.add(iconLabel, cellConstraints.xywh(5, 1, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		builder.add(introArea, cellConstraints.xywh(1, 3, 5, 1));
		builder.add(descriptionArea, cellConstraints.xywh(1, 5, 5, 1));
		builder.add(keyLabel, cellConstraints.xy(1, 7));
		builder.add(keyField, cellConstraints.xywh(3, 7, 3, 1));

		ButtonBarBuilder2 bar = new ButtonBarBuilder2();
		bar.addButton(buyButton);
		bar.addGlue();
		bar.addUnrelatedGap();
		bar.addButton(registerButton);
		bar.addUnrelatedGap();
		bar.addButton(cancelButton);

		builder.add(bar.getPanel(), cellConstraints.xywh(1, 9, 5, 1));
		builder.add(reportPanel, cellConstraints.xyw(1, 11, 5));
	}

	@Override
	protected final void injectResources()
	{
		super.injectResources();
		ResourceMap resources = AppContext.getResourceMap();
		// The suffix selects the resource key, e.g. "KeyIconLabel.Image40" on normal-resolution
		// screens.
		String imageSize = LookUtils.IS_LOW_RESOLUTION ? "32" : "40";
		iconLabel.setIcon(resources.getIcon("KeyIconLabel.Image" + imageSize));
	}
}
