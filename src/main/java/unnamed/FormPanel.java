/*
 * Base for form panels: the constructor builds the components, then the bindings, then injects
 * resources into the resulting panel.
 */
package unnamed;

import com.jgoodies.forms.layout.CellConstraints;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.application.ResourceMap;

/**
 * Base class for all panels that render some kind of a GUI form.
 */
abstract class FormPanel {

	protected JPanel panel;
	protected static final CellConstraints cellConstraints = new CellConstraints();

	/**
	 * Runs the abstract hooks before subclass field initializers, so initComponents and
	 * initBindings must not rely on fields set in subclass declarations; initComponents must
	 * assign panel.
	 */
	protected FormPanel() {
		initComponents();
		initBindings();

		assert(panel != null);
		injectResources();
	}

	public JComponent getComponent() {
		// The assert only allows handing out a panel that has not yet been added to a parent.
		assert(null == panel.getParent());
		return panel;
	}

	protected abstract void initComponents();

	protected abstract void initBindings();

	protected void injectResources() {
		assert(panel != null);
		ResourceMap resourceMap = AppContext.getResourceMap();
		resourceMap.injectComponents(panel);
	}

}
