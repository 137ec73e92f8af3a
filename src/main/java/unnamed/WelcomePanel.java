/*
 * The welcome page: an exit-countdown panel wrapped in a FadePanel, the current saying, and a row
 * of transparent buttons. The constructor binds actions and the welcome model to the widgets, and
 * links the shuffle toggle to the shared options model. It also attaches a fade animation and a
 * pulse listener for time-to-exit changes to exitFade. Because exitFade is created in initBindings
 * and the other widgets in initComponents, both hooks must run before the constructor body.
 * onInitialize gives focus to the next button.
 */
package unnamed;

import com.jgoodies.binding.adapter.ToggleButtonAdapter;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public final class WelcomePanel
    extends BasePage
{
    // data
    private ExitTimerPanel exitTimerPanel;
    private FadePanel exitFade;
    public FadeAnimation exitCountdown;
    public SayingPage sayingPage;
    private JButton copyButton;
    private JToggleButton shuffleToggle;
    private JButton previousButton;
    private JButton nextButton;
    private JButton showInLibraryButton;

    // creation
    public WelcomePanel(ActionMap actionMap, WelcomePresentationModel model)
    {
        // setup UI controls
        Theme.bindAction(this.copyButton, actionMap.get("copySayingOnWelcome"));
        Theme.bindAction(this.shuffleToggle, actionMap.get("shuffleOrder"));
        Theme.bindAction(this.nextButton, actionMap.get("nextSaying"));
        Theme.bindAction(this.previousButton, actionMap.get("prevSaying"));
        Theme.bindAction(this.showInLibraryButton, actionMap.get("showSayingInLibrary"));
        this.sayingPage.setActions(actionMap);
        this.exitTimerPanel.bindActions(actionMap);

        // Bind UI components to data
        this.sayingPage.bindModel(model);
        this.exitTimerPanel.bindModel(model);
        OptionsPresentationModel optionsModel = OptionsPresentationModel.getInstance(null);
        AbstractValueModel shuffleModel = optionsModel.getModel("shuffleOn");
        // The toggle's button model is replaced with an adapter on "shuffleOn", so its selected
        // state follows that shared option. The action bound above stays attached.
        this.shuffleToggle.setModel(new ToggleButtonAdapter(shuffleModel));

        // fade the exit timer in, and pulse it on each tick
        this.exitCountdown = new FadeAnimation(this.exitFade);
        // Every change of the time-to-exit property reaches the pulse listener, which holds the
        // same FadePanel as the animation.
        model.addPropertyChangeListener(WelcomePresentationModel.PROPERTYNAME_TIME_TO_EXIT, new AlphaPulse(this.exitFade));
    }

    @Override
    protected final void initComponents()
    {
        this.panel = new JPanel(); // all page controls
        this.panel.setOpaque(false);

        this.exitTimerPanel = new ExitTimerPanel(this); // heading controls
        this.sayingPage = new SayingPage(Page.Welcome);

        this.copyButton = Theme.createTransparentButton();
        this.shuffleToggle = new JToggleButton();
        this.shuffleToggle.setOpaque(false);

        this.previousButton = Theme.createTransparentButton();
        this.nextButton = Theme.createTransparentButton();

        this.showInLibraryButton = Theme.createTransparentButton();
    }

    @Override
    protected final void initBindings()
    {
        // One centred column. Row 1 holds the exit timer, row 2 grows with the saying, row 3 is
        // fixed spacing, and row 4 holds the button row.
        final FormLayout framelayout = new FormLayout(
                "center:default:grow",
                "$button, default:grow, 28dlu, $commandbuttons"
        );

        final PanelBuilder builder = new PanelBuilder(framelayout, this.panel);

        this.exitFade = new FadePanel();
        this.exitFade.setLayout(new BorderLayout());
        // Non-opaque, so only the children and FadePanel's translucent overlay are painted over
        // the page background.
        this.exitFade.setOpaque(false);
        this.exitFade.add(this.exitTimerPanel.build());
        // The exit timer is placed right-aligned in row 1.
        builder.add(this.exitFade, cellConstraints.xywh(1, 1, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));

        builder.add(this.sayingPage.buildPanel(), cellConstraints.xy(1, 2));

        final FormLayout buttonsLayout = new FormLayout(
                "$button, $ugap, $button, $ugap , $button, $rgap, $button, $ugap,$showOnPageButton",
                "default:grow");
        final PanelBuilder buttonsBuilder = new PanelBuilder(buttonsLayout);
        buttonsBuilder.add(this.copyButton, cellConstraints.xy(1, 1));
        buttonsBuilder.add(this.shuffleToggle, cellConstraints.xy(3, 1));
        buttonsBuilder.add(this.previousButton, cellConstraints.xy(5, 1, CellConstraints.DEFAULT, CellConstraints.FILL));
        buttonsBuilder.add(this.nextButton, cellConstraints.xy(7, 1, CellConstraints.DEFAULT, CellConstraints.FILL));
        buttonsBuilder.add(this.showInLibraryButton, cellConstraints.xy(9, 1));

        final JPanel buttonsPanel = buttonsBuilder.getPanel();
        // Like the page panel and the transparent buttons, the row is non-opaque so the background
        // shows through.
        buttonsPanel.setOpaque(false);

        builder.add(buttonsPanel, cellConstraints.xywh(1, 4, 1, 1, CellConstraints.RIGHT, CellConstraints.FILL));
    }

    @Override
    protected final void onInitialize() {
        this.nextButton.requestFocusInWindow();
    }
}
