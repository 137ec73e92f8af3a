/*
 * Shows the About page: personal and library statistics, license state, web links and two command
 * buttons, all placed on one form grid. The base page hooks build the widgets in initComponents
 * and place them in initBindings, which also creates trialPanel. The constructor then attaches
 * actions from the shared ActionMap and binds data, so both hooks must have run before its body.
 * Viewed and rated counts and the license key stay bound to their models, while the total, author
 * and ratio texts and the trial day count are formatted once. Registration state drives the
 * visibility of the trial row and the activate button, and onInitialize reads that visibility to
 * choose the focus target.
 */
package unnamed;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.beans.PropertyAdapter;
import com.jgoodies.binding.beans.PropertyConnector;
import com.jgoodies.binding.value.ConverterFactory;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.FormLayout;

import java.util.Date;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;

final class AboutPanel
    extends BasePage
{
    // creation
    public AboutPanel(ActionMap actionMap, StatisticsPresentationModel statisticsModel)
    {
        this.initEventHandling(actionMap);
        this.bindData(statisticsModel);
    }

    private void initEventHandling(ActionMap actionMap)
    {
        // Each key is looked up in the shared map. A key absent from the map yields null, which
        // leaves that widget with no action.
        this.eulaLink.setAction(actionMap.get("showEulaText"));
        this.websiteLink.setAction(actionMap.get("openWebsiteHome"));
        this.supportLink.setAction(actionMap.get("openSupportPage"));
        this.activateButton.setAction(actionMap.get("showActivationPane"));
        this.checkUpdatesButton.setAction(actionMap.get("checkForUpdates"));
    }

    private void bindData(StatisticsPresentationModel statisticsModel)
    {
        // Bindings.bind keeps the label text in step with the value model, so later changes to the
        // count show without rebuilding the page.
        Bindings.bind(this.viewedSayingsValue, statisticsModel.getTotalViewedCountValue());

        Bindings.bind(this.ratedSayingsValue, statisticsModel.getRatedCountValue());

        // The resource text is used as a format pattern with the count as its argument. Unlike the
        // two bound labels above, it is set once and does not follow later changes.
        final String totalLabel = AppContext.getString("TotalSayingsNumberLabel.text", statisticsModel.getTotalCount());
        this.totalSayingsValue.setText(totalLabel);

        final String authorsLabel = AppContext.getString("AuthorsNumberLabel.text", statisticsModel.getAuthorsCount());
        this.authorsValue.setText(authorsLabel);

        // Quotations come first and non-quotations second; the resource pattern must expect its
        // arguments in that order.
        final String ratioLabel = AppContext.getString("ProverbsQuotesRatioLabel.text", statisticsModel.getQuotationsCount(), statisticsModel.getNonQuotationsCount());
        this.ratioValue.setText(ratioLabel);

        final LicenseModel license = LicenseModel.getInstance((Date) null);
        // The adapter's third argument, true, makes it observe the license bean's property
        // changes. A newly stored key therefore reaches the label through the converter.
        final LicenseKeyLabelConverter licenseKeyValueModel = new LicenseKeyLabelConverter(license, new PropertyAdapter(license, "licenseKey", true));
        Bindings.bind(this.licenseKeyValue, licenseKeyValueModel);

        final ValueModel notNegatedRegistered = new PropertyAdapter(license, "registered", true);
        final ValueModel unregistered = ConverterFactory.createBooleanNegator(notNegatedRegistered);
        PropertyConnector.connectAndUpdate(unregistered, this.trialPanel, "visible");
        // Days left are read once here; trialDaysValue is not connected to the license afterwards.
        final String daysText = String.valueOf(license.getTrialDaysLeft());
        this.trialDaysValue.setText(daysText);
        PropertyConnector.connectAndUpdate(unregistered, this.activateButton, "visible");
    }

    // presentation
    @Override
    protected final void initComponents()
    {
        this.panel = new JPanel(); // all page controls
        this.headerPanel = new AboutPane(this); // heading controls

        this.personalSeparator = Theme.createTitleLabel("PersonalStatisticsSeparator");
        this.viewedSayingsLabel = Theme.createLabel("ViewedSayingsLabel");
        this.viewedSayingsValue = new JLabel();
        this.ratedSayingsLabel = Theme.createLabel("RatedSayingsLabel");
        this.ratedSayingsValue = new JLabel();

        this.librarySeparator = Theme.createTitleLabel("LibraryStatisticsSeparator");
        this.totalSayingsValue = Theme.createLabel("TotalSayingsNumberLabel");
        this.ratioValue = Theme.createLabel("ProverbsQuotesRatioLabel");
        this.authorsValue = Theme.createLabel("AuthorsNumberLabel");

        this.licenseSeparator = Theme.createTitleLabel("LicenseSeparator");
        this.eulaLink = new JXHyperlink();
        Theme.styleHyperlink(this.eulaLink, true);
        this.trialDaysLabel = Theme.createLabel("TrialDaysLabel");
        this.trialDaysValue = new JLabel();
        this.licensedKeyLabel = Theme.createLabel("LicensedKeyLabel");
        this.licenseKeyValue = new JLabel();

        this.webAddressesSeparator = Theme.createTitleLabel("WebAdressesSeparator");
        this.supportLabel = Theme.createLabel("SupportLabel");
        this.supportLink = new JXHyperlink();
        Theme.styleHyperlink(this.supportLink, true);
        this.websiteLabel = Theme.createLabel("WebsiteLabel");
        this.websiteLink = new JXHyperlink();
        Theme.styleHyperlink(this.websiteLink, true);

        this.activateButton = new JButton();
        this.checkUpdatesButton = new JButton();
    }

    @Override
    protected final void initBindings()
    {
        // The columns expand to 1 indent, 2 gap, 3 left content, 4 and 5 a double gap, and 6 right
        // content. Rows 3 to 9 hold the statistics blocks, rows 11 to 17 the license and address
        // blocks, row 19 the command buttons, and row 20 is glue that absorbs spare height.
        final FormLayout framelayout = new FormLayout(
                "14dlu, $ugap, default:grow(0.3), 2*($ugap), default:grow(0.7)",
                "default, 14dlu, default, $rgap, default, $rgap, default, $rgap, " +
                "default, $pgap, default, $rgap, 2*(default, $rgap), default, $pgap, " +
                "$commandbuttons, $glue"
        );

        final PanelBuilder builder = new PanelBuilder(framelayout, this.panel);
        final DefaultComponentFactory factory = DefaultComponentFactory.getInstance();

        builder.add(headerPanel.buildPanel(), cellConstraints.xywh(2, 1, 5, 1));
        // Each step adds 2, so items land on content rows and skip the gap rows between them, e.g.
        // 3 → 5 → 7.
        int line = 3;

        // personal statistics
        builder.add(factory.createSeparator(this.personalSeparator), cellConstraints.xywh(2, line, 2, 1));
        line += 2;
        builder.add(Theme.createButtonRow(this.viewedSayingsLabel, this.viewedSayingsValue), cellConstraints.xy(3, line));
        line += 2;
        builder.add(Theme.createButtonRow(this.ratedSayingsLabel, this.ratedSayingsValue), cellConstraints.xy(3, line));

        // library statistics
        int librarycolumn = 5;
        // The right-hand separators start at column 5, the second gap, and span into column 6,
        // where their values go. This mirrors the left side, which spans columns 2 and 3 and puts
        // values in column 3.
        builder.add(factory.createSeparator(this.librarySeparator), cellConstraints.xywh(librarycolumn, 3, 2, 1));
        line = 5;
        builder.add(this.totalSayingsValue, cellConstraints.xy(librarycolumn+1, line));
        line += 2;
        builder.add(this.authorsValue, cellConstraints.xy(librarycolumn+1, line));
        line += 2;
        builder.add(this.ratioValue, cellConstraints.xy(librarycolumn+1, line));

        // license information
        builder.add(factory.createSeparator(this.licenseSeparator), cellConstraints.xywh(2, 11, 2, 1));
        line = 13;
        // The EULA link spans columns 3 and 4, so it may extend into the first middle gap.
        builder.add(this.eulaLink, cellConstraints.xywh(3, line, 2, 1));
        line += 2;
        builder.add(Theme.createButtonRow(this.licensedKeyLabel, this.licenseKeyValue), cellConstraints.xy(3, line));
        line += 2;
        // trialPanel is built here, not in initComponents, so bindData can toggle its visibility
        // only after this method has run.
        this.trialPanel = Theme.createButtonRow(this.trialDaysLabel, this.trialDaysValue);
        builder.add(this.trialPanel, cellConstraints.xy(3, line));

        // website addresses
        int adresscolumn = 5;
        line = 11;
        builder.add(factory.createSeparator(this.webAddressesSeparator), cellConstraints.xywh(adresscolumn, line, 2, 1));
        line += 2;
        builder.add(Theme.createButtonRow(this.supportLabel, this.supportLink), cellConstraints.xy(adresscolumn+1, line));
        line += 2;
        builder.add(Theme.createButtonRow(this.websiteLabel, this.websiteLink), cellConstraints.xy(adresscolumn+1, line));

        // command buttons
        line = 19;
        // Each button sits in its own panel sized by a named column spec, so it keeps that width
        // instead of stretching with the growing cell.
        builder.add(wrapButton(this.activateButton, "$button"), cellConstraints.xy(3, line));
        builder.add(wrapButton(checkUpdatesButton, "$showOnPageButton"), cellConstraints.xy(adresscolumn+1, line));
    }

    @Override
    protected final void onInitialize()
    {
        // bindData set this visibility from the registration state. When registered, the activate
        // button is hidden and focus goes to the update check instead.
        if (this.activateButton.isVisible())
        {
            this.activateButton.requestFocusInWindow();
        }
        else
        {
            this.checkUpdatesButton.requestFocusInWindow();
        }
    }

    private static JComponent wrapButton(JButton button, String buttonSize)
    {
        FormLayout layout = new FormLayout(buttonSize, "default");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.add(button, cellConstraints.xy(1,1));
        return builder.getPanel();
    }


    // data
    private AboutPane headerPanel;

    private JLabel personalSeparator;
    private JLabel viewedSayingsLabel;
    private JLabel viewedSayingsValue;
    private JLabel ratedSayingsLabel;
    private JLabel ratedSayingsValue;

    private JLabel librarySeparator;
    private JLabel totalSayingsValue;
    private JLabel authorsValue;
    private JLabel ratioValue;

    private JLabel licenseSeparator;
    private JXHyperlink eulaLink;
    private JLabel licensedKeyLabel;
    private JLabel licenseKeyValue;
    private JPanel trialPanel;
    private JLabel trialDaysLabel;
    private JLabel trialDaysValue;

    private JLabel webAddressesSeparator;
    private JLabel supportLabel;
    private JXHyperlink supportLink;
    private JLabel websiteLabel;
    private JXHyperlink websiteLink;

    private JButton checkUpdatesButton;
    private JButton activateButton;
}
