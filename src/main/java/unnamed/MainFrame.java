/*
 * Builds the main window from the controller's presentation models: five pages go into one section
 * switcher, beside a column of page links and help, above a status line, and the whole content
 * sits in a layer with the exit timer UI. Listeners then tie the navigation model's current page
 * to the shown page and to the highlighted link, and the controller's activation pane property to
 * the UI. They also tie the status model's bean to the status pane, and each link click to the
 * status pane. The construction order matters: models first, then the pages that take them, then
 * layout, then listeners.
 */
package unnamed;

import com.jgoodies.binding.PresentationModel;

import java.awt.BorderLayout;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.swingx.JXHyperlink;

/**
 * The main window: the page links, the pages, the status line and the activation form, joined to
 * the controller and its models.
 */
public final class MainFrame
{
    // creation
    public MainFrame(ShutdownOnCloseListener closeListener)
    {
        // models, in the order they need each other
        this.controller = new MainController();
        final OptionsPresentationModel options = this.controller.getOptionsPagePM();
        this.model = this.controller.getWelcomePagePM(closeListener);
        final SayingsTable library = this.controller.getLibraryPagePM();
        final StatisticsPresentationModel statistics = this.controller.getAboutPagePM();
        final UpdateStatusPresentationModel status = this.controller.getStatusPanePM();
        this.navigator = NavigationModel.getInstance();
        // This one action map goes to the welcome, library, about, activation and help panels, so
        // their buttons run actions on this controller instance.
        final ActionMap actionMap = AppContext.getActionMap(MainController.class, this.controller);

        // pages
        this.invalidPage = BasePage.create(Theme.foregroundColor);
        this.welcomePage = new WelcomePanel(actionMap, this.model);
        this.libraryPage = new LibraryPage(actionMap, library);
        this.optionsPage = new LaunchOptionsPanel(options);
        this.aboutPage = new AboutPanel(actionMap, statistics);
        this.activationPane = new ActivationPane(actionMap, this.controller.getActivationPM());

        // The array order must follow the Page enum: each page is named Page.values()[n], where n
        // is the switcher's component count before adding it. So invalidPage gets values()[0],
        // welcomePage values()[1], and so on, which holds only while every addSection call adds
        // exactly one component.
        final BasePage[] pages = { this.invalidPage, this.welcomePage, this.libraryPage, this.optionsPage, this.aboutPage };
        for (final BasePage page : pages)
        {
            final String name = Page.values()[this.pageSwitcher.panel.getComponentCount()].name();
            final JComponent component = page.getComponent();
            component.setName(name);
            // Only the invalid page is shown at first; the others stay hidden until the current
            // page changes.
            component.setVisible(page == this.invalidPage);
            this.pageSwitcher.addSection(name, component);
        }

        final PageLinksPanel navigation = new PageLinksPanel();
        final HelpPanel help = new HelpPanel(this, actionMap);
        this.statusPane = new StatusPane(this.controller);

        // layout
        final JPanel sideColumn = new JPanel(new BorderLayout());
        sideColumn.setOpaque(false);
        sideColumn.setBorder(Theme.sideBorder);
        sideColumn.add(navigation.panel, BorderLayout.NORTH);
        sideColumn.add(help.panel, BorderLayout.SOUTH);
        final JPanel content = Theme.createPanel();
        content.setLayout(new BorderLayout());
        content.add(sideColumn, BorderLayout.WEST);
        content.add(this.pageSwitcher.panel, BorderLayout.CENTER);
        content.add(this.statusPane.panel, BorderLayout.SOUTH);
        // The frame gets the layer rather than the content panel, so the layer UI covers every
        // page, link and the status line.
        this.contentLayer = new JXLayer<JComponent>(content, new ExitTimerLayerUI(this));

        this.frame.setName("mainFrame");
        this.frame.setTitle(AppContext.getString("MainFrame.title"));
        // The close button does nothing by itself; closing is left to closeListener, added next.
        this.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.frame.addWindowListener(closeListener);
        this.frame.add(this.contentLayer);

        // listeners
        this.navigator.addPropertyChangeListener(NavigationModel.PROPERTYNAME_CURRENT_PAGE, new ViewStateListener(this));
        this.navigator.addPropertyChangeListener(NavigationModel.PROPERTYNAME_CURRENT_PAGE, new HyperlinkSelectionListener(navigation));
        this.controller.addPropertyChangeListener(MainController.PROPERTYNAME_ACTIVATION_PANE, new UiToggleListener(this));
        status.addPropertyChangeListener(PresentationModel.PROPERTYNAME_BEAN, new NewValueListener(this.statusPane));
        // One reload listener instance is shared by all four links.
        final ReloadListener reloadListener = new ReloadListener(this.statusPane);
        for (final JXHyperlink link : navigation.links.values())
        {
            link.addActionListener(reloadListener);
        }
        Log.info("Main frame constructed");
    }

    // data
    public final JFrame frame = new JFrame();
    public final MainController controller;
    final WelcomePresentationModel model;
    public final StatusPane statusPane;
    public final NavigationModel navigator;
    final BasePage invalidPage;
    public final BasePage welcomePage;
    final BasePage libraryPage;
    final BasePage optionsPage;
    final BasePage aboutPage;
    /**
     * Created as a field initializer, so it exists before the constructor body's page loop reads
     * its component count.
     */
    final SectionPanel pageSwitcher = new SectionPanel();
    final ActivationPane activationPane;
    final JXLayer<JComponent> contentLayer;
}
