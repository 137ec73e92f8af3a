/*
 * Library page: a search pane, the sayings table, a detail view of the selected saying, and copy
 * and show-on-welcome buttons. All are wired in the constructor to one shared SayingsTable, which
 * supplies the table model, sorter, selection model and filter text. The widgets come from
 * initComponents and are placed by initBindings. Both run before the constructor body, which
 * dereferences them.
 */
package unnamed;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JPanel;

final class LibraryPage
    extends BasePage
{
    // data
    private SearchPane searchPane;
    private SayingsTableView tableView;
    private SayingPage sayingPage;
    private JButton copyButton;
    private JButton showOnWelcomeButton;

    // creation
    public LibraryPage(ActionMap actionMap,
                       SayingsTable library)
    {
        // bind actions to widgets
        Theme.bindAction(this.copyButton, actionMap.get("copySayingInLibrary"));
        Theme.bindAction(this.showOnWelcomeButton, actionMap.get("showSayingOnWelcome"));
        searchPane.bindSearchAction(actionMap);
        sayingPage.setActions(actionMap);

        // bind data model to widgets
        tableView.bindModel(library.getTableModel(),
                            library.getRowSorter(),
                            library.getListSelectionModel());

        // The scroller keeps the selected row visible whenever the library reports a new selection
        // index.
        final PropertyChangeListener scroller = tableView.createScrollListener();
        library.addSelectionIndexListener(scroller);
        // the welcome saying was selected before the table was built
        scroller.propertyChange(new PropertyChangeEvent(library, null, null, SayingsTable.saveSelection(library)));

        searchPane.bindFilterText(library);

        sayingPage.bindModel(library);
    }

    // presentation
    @Override
    protected final void onInitialize() {
        this.tableView.getTable().requestFocusInWindow();
    }

    @Override
    protected final void initComponents() {
        this.panel = new JPanel();
        this.searchPane = new SearchPane();
        this.tableView = new SayingsTableView();
        this.sayingPage = new SayingPage(Page.Library);
        this.copyButton = new JButton();
        this.showOnWelcomeButton = new JButton();
    }

    @Override
    protected final void initBindings() {
        // Row 3, the table, takes all spare height. Row 5, the saying view, is filled at its
        // preferred height, and row 7 holds the button bar.
        final FormLayout framelayout = new FormLayout(
                "14dlu, default:grow",
                "default, $ugap, fill:default:grow, $rgap, fill:pref, 14dlu, $commandbuttons"
        );

        final PanelBuilder builder = new PanelBuilder(framelayout, this.panel);

        builder.add(searchPane.buildPanel(), cellConstraints.xy(2, 1));
        builder.add(tableView.createScrollPane(), cellConstraints.xy(2, 3));
        builder.add(this.sayingPage.buildPanel(), cellConstraints.xy(2, 5));

        final FormLayout buttonsLayout = new FormLayout(
                "$button, $ugap, $showOnPageButton",
                "default"
        );
        final PanelBuilder buttonsBuilder = new PanelBuilder(buttonsLayout);
        buttonsBuilder.add(copyButton, cellConstraints.xy(1, 1));
        buttonsBuilder.add(showOnWelcomeButton, cellConstraints.xy(3, 1));
        // The button bar is right-aligned and vertically centred in row 7.
        builder.add(buttonsBuilder.getPanel(), cellConstraints.xy(2, 7, CellConstraints.RIGHT, CellConstraints.CENTER));
    }

    @Override
    protected final void injectResources() {
        super.injectResources();
        // Icons are loaded after the base resource injection, so they are applied last.
        this.searchPane.loadIcons();
    }
}
