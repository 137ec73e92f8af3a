/*
 * Builds a panel that shows one saying's text, author and rating stacked in a single column.
 * Components are named after the page, so one class serves several pages. setActions wires the
 * rating pane to the actions. bindModel ties the text and author to a saying model and listens to
 * its rating. buildPanel lays the components out.
 */
package unnamed;

import com.daldania.presentation.components.RatingPane;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Shows one saying: its text, its author and the user's rating of it.
 */
final class SayingPage implements PropertyChangeListener
{
    // creation
    SayingPage(Page page)
    {
        // Names are prefixed with the page's name, e.g. WelcomeSayingText for the Welcome page, so
        // each page's components get their own names.
        this.textArea = Theme.createTextArea(page.name() + "SayingText");
        this.textArea.setFont(Theme.largeFont);
        this.authorLabel = Theme.createLabel(page.name() + "SayingAuthor");
        this.ratingPane = new RatingPane(true, page.name() + "RatingPane");
    }

    final void setActions(ActionMap actionMap)
    {
        this.ratingPane.bindActions(actionMap);
    }

    /** Shows the saying selected in the library. */
    final void bindModel(SayingsTable library)
    {
        // Wrapping the library's selection means that text, author and rating follow whichever
        // saying is selected there.
        bindModel(new PresentationModel<Saying>(library.selection));
    }

    /** Shows the saying of the given model, such as the Welcome page's one. */
    final void bindModel(PresentationModel<Saying> model)
    {
        Bindings.bind(this.textArea, model.getModel(Saying.PROPERTYNAME_TEXT));
        Bindings.bind(this.authorLabel, model.getModel(Saying.PROPERTYNAME_AUTHOR));
        final ValueModel rating = model.getModel(Saying.PROPERTYNAME_RATING);
        rating.addValueChangeListener(this);
        // The listener only hears later changes, so the current rating is pushed once by hand to
        // fill the pane now.
        propertyChange(new PropertyChangeEvent(rating, "value", null, rating.getValue()));
    }

    /** Shows the new rating; no saying is unrated. */
    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        final Integer rating = (Integer) evt.getNewValue();
        // A null rating is shown as 0.
        this.ratingPane.setRating(rating == null ? 0 : rating);
    }

    // presentation
    final JComponent buildPanel()
    {
        // One column that grows with the panel; rows 1, 3 and 5 hold the text, author and rating,
        // with $rgap gaps in rows 2 and 4.
        final FormLayout layout = new FormLayout("$sayingText:grow", "default, $rgap, default, $rgap, default");
        final PanelBuilder builder = new PanelBuilder(layout, new JPanel());
        final CellConstraints cc = new CellConstraints();
        builder.add(this.textArea, cc.xy(1, 1));
        builder.add(this.authorLabel, cc.xy(1, 3, CellConstraints.RIGHT, CellConstraints.DEFAULT));
        builder.add(this.ratingPane, cc.xy(1, 5, CellConstraints.RIGHT, CellConstraints.DEFAULT));
        // Not opaque, so whatever the parent paints shows behind the saying.
        builder.getPanel().setOpaque(false);
        return builder.getPanel();
    }

    // data
    private final JTextArea textArea;
    private final JLabel authorLabel;
    private final RatingPane ratingPane;
}
