/*
 * Forwards every valueChanged call unchanged to the handler given at construction; subclasses feed
 * it from Swing events.
 */
package datasource.property;

import javax.swing.JComponent;

public class CustomListener implements TableRowChangeListener {

	private TableRowChangeListener _handler;

	public CustomListener(TableRowChangeListener handler) {
		_handler = handler;
	}

	@Override
	public void valueChanged(String newValue, JComponent source) {
		_handler.valueChanged(newValue, source);
	}
}
