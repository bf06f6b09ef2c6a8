/*
 * Base for two-column property tables. Subclasses hand out row numbers by incrementing _rowIndex
 * after the shared name and type rows.
 */
package datasource.deprecated;

import controller.CoreController;

import javax.swing.JComponent;

/* 
 * Abstract table model for properties of DiagramElements
 *
 */
public abstract class PropertyTableModel extends BaseTableModel {

	protected CoreController _core;
	protected String[] _columnNames = new String[] { "Property", "Value" };
	protected final int attributeValueIndex = 1;
	protected int _rowIndex = 0;

	/**
	 * _rowIndex is declared first, so name is 0 and type is 1 by the time a subclass constructor
	 * starts.
	 */
	protected final int name = _rowIndex++;
	protected final int type = _rowIndex++;

	public PropertyTableModel(CoreController core) {
		_core = core;
		setComboBoxForCell(attributeValueIndex, type, "Type",
				new String[] { "All", "Default", "Other" });
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return (columnIndex == attributeValueIndex) ? JComponent.class : String.class;
	}

	@Override
	public int getColumnCount() {
		return _columnNames.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return _columnNames[columnIndex];
	}

	/**
	 * Only the type value cell is read-only; every other cell, label column included, reports
	 * editable.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return !(columnIndex == attributeValueIndex && rowIndex == type);
	}
}
