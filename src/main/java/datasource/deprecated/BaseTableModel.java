/*
 * Gives table models a map of combo boxes keyed by cell, which subclasses fill through
 * setComboBoxForCell.
 */
package datasource.deprecated;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

/**
 * Table model that keeps a combo box for chosen cells.
 */
public abstract class BaseTableModel extends AbstractTableModel {

	protected Map<String, JComboBox<String>> _comboBoxes = new HashMap<>();

	protected void setComboBoxForCell(int column, int row, String title, String[] options) {
		JComboBox<String> comboBox = new JComboBox<>(options);
		comboBox.setName(title);
		// The key is row then column, so row 1, column 1 gives "1:1"; a second call for the same
		// cell replaces the earlier box.
		_comboBoxes.put(row + ":" + column, comboBox);
	}
}
