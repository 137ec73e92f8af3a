/*
 * Holds the options for launch schedule, exit method and exit delay. Each pair of radio buttons
 * shares one options value model, and each button is selected when the model equals its enum
 * constant. The delay field is a formatted number limited to 3 to 120. The base page hooks create
 * and place the widgets, so the constructor can attach listeners and bindings to them.
 * injectResources then fills the loaded delay tool tip with the same bounds.
 */
package unnamed;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.FormLayout;
import com.daldania.business.entities.Options;

import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.NumberFormatter;

/**
 * Provides controls for the launch schedule and exit method options.
 */
final class LaunchOptionsPanel
        extends BasePage
{
    // creation
    public LaunchOptionsPanel(OptionsPresentationModel optionsModel)
    {
        // Bind UI components to data
        initEventHandling();
        // The fields bound here must already exist, so initComponents has to run from the base
        // class before this constructor body.
        bindData(optionsModel);
    }

    private void initEventHandling()
    {
        this.timerDelayField.addKeyListener(new CheckBoxKeyAdapter(this));
    }

    private void bindData(OptionsPresentationModel optionsModel)
    {
        AbstractValueModel launchScheduleModel = optionsModel.getModel("launchSchedule");
        // Selecting a button writes its constant into the shared model, and a model change
        // reselects the matching button. Two buttons on one model therefore behave as an exclusive
        // group without a ButtonGroup.
        Bindings.bind(logonButton, launchScheduleModel, Options.LaunchSchedules.Logon);
        Bindings.bind(doNotLaunchButton, launchScheduleModel, Options.LaunchSchedules.DoNotLaunch);

        AbstractValueModel exitMethodModel = optionsModel.getModel("exitMethod");
        Bindings.bind(manualExitButton, exitMethodModel, Options.ExitMethods.Manual);
        Bindings.bind(automaticExitButton, exitMethodModel, Options.ExitMethods.Automatic);

        // The field's value is bound to the "exitDelay" model, so the formatter's range applies to
        // what the field commits.
        Bindings.bind(this.timerDelayField, optionsModel.getModel("exitDelay"));
    }

    // presentation
    @Override
    protected final void initComponents()
    {
        this.panel = new JPanel(); // all page controls
        this.headerSection = new HeaderSection(this); // heading controls

        this.launchSeparator = Theme.createTitleLabel("LaunchScheduleSeparator");

        this.logonButton = new JRadioButton();
        this.logonButton.setName("LogonLaunchButton");
        this.doNotLaunchButton = new JRadioButton();
        this.doNotLaunchButton.setName("DoNotLaunchButton");

        this.exitSeparator = Theme.createTitleLabel("ExitMethodSeparator");

        this.manualExitButton = new JRadioButton();
        this.manualExitButton.setName("ManualExitButton");
        this.automaticExitButton = new JRadioButton();
        this.automaticExitButton.setName("AutomaticExitButton");

        final NumberFormatter delayFormatter = new NumberFormatter(NumberFormat.getNumberInstance());
        // The NumberFormatter rejects values outside 3..120 when text is converted to a value. The
        // tool tip in injectResources repeats these bounds, so change both together.
        delayFormatter.setMinimum(3);
        delayFormatter.setMaximum(120);
        this.timerDelayField = new JFormattedTextField(delayFormatter);
        // Three columns fit the widest allowed value, 120.
        this.timerDelayField.setColumns(3);
        this.timerDelayField.setHorizontalAlignment(JTextField.RIGHT);
        this.timerDelayField.setName("TimerDelayField");

        this.timerDelayLabel = new JLabel();
        this.timerDelayLabel.setName("TimerDelayLabel");
    }

    @Override
    protected final void initBindings()
    {
        // The gap is taken from one button and scaled once, then applied to all four so their
        // labels line up.
        final int scaledGap = Theme.scale(this.logonButton.getIconTextGap());
        this.logonButton.setIconTextGap(scaledGap);
        this.doNotLaunchButton.setIconTextGap(scaledGap);
        this.manualExitButton.setIconTextGap(scaledGap);
        this.automaticExitButton.setIconTextGap(scaledGap);

        // The columns expand to 1 indent, 2 gap, 3 left content, 4 and 5 a double gap, 6 radio, 7
        // gap, 8 delay field, 9 gap, and 10 a growing label column.
        final FormLayout framelayout = new FormLayout(
                "14dlu, $ugap, default:grow(0.3), 2*($ugap), 2*(default, $lcgap), default:grow(0.7)",
                "default, 14dlu, default, $rgap, default, $rgap, default"
        );

        final PanelBuilder builder = new PanelBuilder(framelayout, this.panel);
        final DefaultComponentFactory factory = DefaultComponentFactory.getInstance();

        builder.add(headerSection.buildPanel(), cellConstraints.xywh(2, 1, 9, 1));
        builder.add(factory.createSeparator(launchSeparator), cellConstraints.xywh(2, 3, 2, 1));
        builder.add(logonButton, cellConstraints.xy(3, 5));
        builder.add(doNotLaunchButton, cellConstraints.xy(3, 7));
        // The exit separator spans columns 5 to 10. Manual exit takes columns 6 to 10 alone, while
        // the automatic row splits across columns 6, 8 and 10 to hold the field and its label.
        builder.add(factory.createSeparator(exitSeparator), cellConstraints.xywh(5, 3, 6, 1));
        builder.add(manualExitButton, cellConstraints.xywh(6, 5, 5, 1));
        builder.add(automaticExitButton, cellConstraints.xy(6, 7));
        builder.add(timerDelayField, cellConstraints.xy(8, 7));
        builder.add(timerDelayLabel, cellConstraints.xy(10, 7));
    }

    @Override
    protected final void injectResources()
    {
        super.injectResources();
        // The injected tool tip is used as a format pattern with two arguments, the minimum and
        // the maximum, e.g. "%d to %d" becomes "3 to 120". It must be non-null, or String.format
        // throws.
        final String format = this.timerDelayField.getToolTipText();
        final String toolTip =  String.format(format, 3, 120);
        this.timerDelayField.setToolTipText(toolTip);
    }

    // data
    private HeaderSection headerSection;
    private JLabel launchSeparator;
    private JRadioButton logonButton;
    private JRadioButton doNotLaunchButton;
    private JLabel exitSeparator;
    private JRadioButton manualExitButton;
    JRadioButton automaticExitButton;
    private JFormattedTextField timerDelayField;
    private JLabel timerDelayLabel;
}
