/*
 * Callback receiving a row's new text and the component it came from.
 */
package datasource.property;

import javax.swing.JComponent;

public interface TableRowChangeListener {
	public void valueChanged(String newText, JComponent source);
}
