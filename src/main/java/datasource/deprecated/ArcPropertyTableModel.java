package datasource.deprecated;

import controller.CoreController;

import diagram.arcs.Arc;

/* 
 * Datasource for DiagramElements of type Arc
 *
 */
public class ArcPropertyTableModel extends PropertyTableModel {

	private Arc _arc; // Arc represented by the table
	/**
	 * Base field initializers run first and take rows 0 and 1 for name and type, so radius is row
	 * 2 and the row count becomes 3.
	 */
	private final int radius = _rowIndex++;

	/** Dedicated constructor
	 * @param core Instance of the CoreController for this diagram
	 * @param arc The arc that the table should represent
	 */
	public ArcPropertyTableModel(CoreController core, Arc arc) {
		super(core);
		_arc = arc;
	}

	@Override
	public int getRowCount() {
		return (_arc == null) ? 0 : _rowIndex;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		try {
			if (_arc == null) {
				return null;
			}

			if (columnIndex == attributeValueIndex) { // label + value column
				if (rowIndex == name) {
					return _arc.model().name();
				} else if (rowIndex == type) {
					return _arc.model().type();
				}	else if (rowIndex == radius) {
					// The radius is truncated to an int for display.
					return (int) _arc.arrowRadius();
				}
			} else { // attribute name column
				if (rowIndex == name) {
					return " Name";
				} else if (rowIndex == type) {
					return " Type";
				}	else if (rowIndex == radius) {
					return " Arrow radius";
				}
			}
		} catch (RuntimeException ex) { // ignore any errors and return null
		}

		return null;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		try {
			if (rowIndex == name) { // set name
				_arc.setText((String) value);
				_arc.model().setName((String) value);
			} else if (rowIndex == radius) { // set arrow radius
				// Only the name and radius rows are written here; the value cell of the type row
				// is not editable.
				_arc.setArrowRadius(Integer.parseInt((String) value));
			}
		} catch (NumberFormatException ex) { // ignore to not crash ui
		}
	}
}
