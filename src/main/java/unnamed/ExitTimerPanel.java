/*
 * Builds a one-row panel reading "label, time, label, stop button" for an exit countdown. The
 * constructor only creates the components. build() then places them, bindActions() wires the stop
 * button, and bindModel() feeds the time label and the panel's visibility from the welcome
 * presentation model. build() may run only once, since it asserts the panel has no parent yet.
 */
package unnamed;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.beans.PropertyAdapter;
import com.jgoodies.binding.beans.PropertyConnector;
import com.jgoodies.binding.value.ConverterFactory;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

final class ExitTimerPanel {

	final JPanel panel = new JPanel();
	JLabel firstLabel, timeLabel, secondLabel;
	JButton stopButton;

	ExitTimerPanel(WelcomePanel wp){
		panel.setName("ExitTimerPane");
		panel.setOpaque(false);
		firstLabel = Theme.createLabel("ExitTimerLabel1");
		timeLabel = Theme.createLabel("TimeToExitLabel");
		timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		secondLabel = Theme.createLabel("ExitTimerLabel2");
		stopButton = Theme.createTransparentButton();
	}

	/** Lay out the labels and the stop button in the panel. */
	JPanel build() {
		assert null == panel.getParent();
		// Components sit in the odd columns 1, 3, 5 and 7, with gaps between them. The exitTime
		// column is sized by Theme.initLayoutMap() to the width of three '0' characters, so that
		// map must be set up before this runs.
		final FormLayout layout = new FormLayout("default, $lcgap, $exitTime, $lcgap, default, $rgap, $button", "pref");
		final PanelBuilder builder = new PanelBuilder(layout, panel);
		builder.add(firstLabel, FormPanel.cellConstraints.xy(1, 1));
		builder.add(timeLabel, FormPanel.cellConstraints.xy(3, 1));
		builder.add(secondLabel, FormPanel.cellConstraints.xy(5, 1));
		builder.add(stopButton, FormPanel.cellConstraints.xy(7, 1));
		return panel;
	}

	void bindActions(ActionMap actionMap) {
		// This must precede any other naming of the button, because bindAction asserts the button
		// has no action or name yet.
		Theme.bindAction(stopButton, actionMap.get("stopExitTimer"));
		// This listener only logs the click; the stop itself comes from the bound action.
		stopButton.addActionListener(new StopTimerListener(this));
	}

	/** Show the time to exit in whole seconds and tie the panel's
	 * visibility to the model. */
	void bindModel(WelcomePresentationModel model) {
		final PropertyAdapter adapter = new PropertyAdapter(model, "timeToExit", true);
		// The adapter observes timeToExit, and the converter scales it by 0.001, so 12000 is shown
		// as 12. The integer format then rounds any fraction half up.
		final ValueModel seconds = ConverterFactory.createLongConverter(adapter, 0.001);
		final NumberFormat format = NumberFormat.getIntegerInstance();
		format.setRoundingMode(RoundingMode.HALF_UP);
		final ValueModel text = ConverterFactory.createStringConverter(seconds, format);
		Bindings.bind(timeLabel, text);
		assert panel.isVisible();
		final PropertyConnector connector = PropertyConnector.connect(panel, "visible", model, "exitTimerVisible");
		// Copies exitTimerVisible from the model into the panel's visible flag right away, so the
		// panel starts in the model's state.
		connector.updateProperty1();
		assert panel.isVisible();
	}

}
