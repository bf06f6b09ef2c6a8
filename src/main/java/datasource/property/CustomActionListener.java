/*
 * Adapts Swing action events from text fields and check boxes into valueChanged calls. The field
 * text or the box state is passed on as a string.
 */
package datasource.property;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class CustomActionListener extends CustomListener implements ActionListener, TableRowChangeListener {

	public CustomActionListener(TableRowChangeListener handler) {
		super(handler);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JTextField) {
			JTextField source = (JTextField) e.getSource();
			valueChanged(source.getText(), source);
		} else if (e.getSource() instanceof JCheckBox) {
			JCheckBox source = (JCheckBox) e.getSource();
			// The state arrives as "true" or "false", ready for Boolean.parseBoolean.
			valueChanged(source.isSelected() + "", source);
		} else {
			throw new UnsupportedOperationException("CustomActionListener expects a JTextField or JCheckBox");
		}
	}
}
