/*
 * Wraps the Library page's filter field, a PromptTextField that is handed this pane and its icon
 * and prompt fields. Typed text goes through a ValueHolder to a FilterTextHandler for the library,
 * and the field follows the search action's enabled state. loadIcons reads the images and the
 * prompt from resources and then updates the field's margin.
 */
package unnamed;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.application.ResourceMap;

/**
 * The filter field of the Library page.
 */
final class SearchPane
{
    // creation
    SearchPane()
    {
        this.textField = new PromptTextField(this);
        this.textField.setName("SearchField");
        this.textField.setFont(Theme.fieldFont);
    }

    /** The field follows the enabled state of the {@code search} action. */
    final void bindSearchAction(ActionMap actionMap)
    {
        this.textField.setAction(actionMap.get("search"));
    }

    /** Hands the typed text on to the library's filter. */
    final void bindFilterText(SayingsTable library)
    {
        final ValueModel filterText = new ValueHolder();
        // The last argument false commits the text on each edit rather than on focus loss, so the
        // filter follows typing.
        Bindings.bind(this.textField, filterText, false);
        filterText.addValueChangeListener(new FilterTextHandler(library));
    }

    // presentation
    final JComponent buildPanel()
    {
        this.textField.installListeners();
        final JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(this.textField, BorderLayout.CENTER);
        return panel;
    }

    final void loadIcons()
    {
        final ResourceMap resources = AppContext.getResourceMap();
        this.searchIcon = resources.getImageIcon("SearchPane.searchIcon").getImage();
        this.deleteIcon = resources.getImageIcon("SearchPane.deleteIcon").getImage();
        this.promptText = AppContext.getString("SearchPane.promptText");
        // Runs after the icons and prompt above are set.
        this.textField.updateMargin();
    }

    // data
    final PromptTextField textField;
    Image searchIcon;
    Image deleteIcon;
    String promptText;
}
