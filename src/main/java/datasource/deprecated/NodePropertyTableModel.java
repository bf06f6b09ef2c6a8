/*
 * Table model for a diagram node's properties. It adds manager, position, size and text rows to
 * the name and type rows of its base, shows labels in one column and live values in the other, and
 * writes edits back to the node. Row indices are fixed in the constructor, so getValueAt and
 * setValueAt compare against the same numbers. Any runtime failure while reading yields an empty
 * cell.
 */
package datasource.deprecated;

import controller.CoreController;

import diagram.nodes.DiagramNode;

import javax.swing.JComboBox;

import model.agent.AgentModel;

/* 
 * Datasource for DiagramElements of type DiagramNode
 *
 */
public class NodePropertyTableModel extends PropertyTableModel {

	/**
	 * Not final, because a width or height edit replaces it with the node returned by resizeNode.
	 */
	protected DiagramNode _node; // DiagramNode represented by the table

	/**
	 * Set to 0 when the node is no agent, which equals name. Row 0 still means Name, because name
	 * is tested first in every chain.
	 */
	private final int manager;
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int textRotation;
	private final int textSize;

	/** Dedicated constructor
	 * @param core Instance of the CoreController for this diagram
	 * @param node The node that the table should represent
	 */
	public NodePropertyTableModel(CoreController core, DiagramNode node) {
		super(core);
		_node = node;

		// This runs after super, so _rowIndex is already 2. For an agent, manager is 2 and
		// x..textSize become 4..9, giving 10 rows. Otherwise x..textSize are 3..8 and there are 9
		// rows.
		manager = (_node != null && _node.model() != null && _node.type().isAgent()) ? _rowIndex++ : 0;
		_rowIndex++; // leaves one row unassigned
		x = _rowIndex++;
		y = _rowIndex++;
		width = _rowIndex++;
		height = _rowIndex++;
		textRotation = _rowIndex++;
		textSize = _rowIndex++;
	}

	@Override
	public int getRowCount() {
		return (_node == null) ? 0 : _rowIndex;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		JComboBox<String> model = new JComboBox<String>(new String[]{"T", "C", "Q"});

		try {
			if (_node == null) {
				return null;
			}

			if (columnIndex == attributeValueIndex) { // label + value column
				if (rowIndex == name) {
					return _node.model().name();
				} else if (rowIndex == type) {
					return _node.model().type();
				} else if (rowIndex == manager) {
					return ((AgentModel) _node.model()).managerName();
				} else if (rowIndex == x) {
					return (int) _node.getGlobalBounds().getX();
				} else if (rowIndex == y) {
					return (int) _node.getGlobalBounds().getY();
				} else if (rowIndex == width) {
					return (int) _node.getWidth();
				} else if (rowIndex == height) {
					return (int) _node.getHeight();
				} else if (rowIndex == textRotation) {
					return Math.round(_node.textRotation());
				} else if (rowIndex == textSize) {
					return Math.round(_node.textSize());
				}
			} else { // attribute name column
				if (rowIndex == name) {
					return " Name";
				} else if (rowIndex == type) {
					return " Type";
				} else if (rowIndex == manager) {
					return " Manager";
				} else if (rowIndex == x) {
					return " X";
				} else if (rowIndex == y) {
					return " Y";
				} else if (rowIndex == width) {
					return " Width";
				} else if (rowIndex == height) {
					return " Height";
				} else if (rowIndex == textRotation) {
					return " Text rotation";
				} else if (rowIndex == textSize) {
					return " Text size";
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
				_node.setText((String) value);
				_node.model().setName((String) (value));
			} else if (rowIndex == manager) { // Manager name
				((AgentModel) _node.model()).setManagerName((String) value);
			} else if (rowIndex == x) { // set x position
				// The table shows absolute positions but translate takes a delta, so the current
				// global X is subtracted from the typed value first.
				_node.translate(Double.parseDouble((String) value) - _node.getGlobalBounds().getX(), 0);
			} else if (rowIndex == y) { // set y position
				_node.translate(0, Double.parseDouble((String) value) - _node.getGlobalBounds().getY());
			} else if (rowIndex == width) { // set width
				// The node returned by resizeNode becomes the table's node, and it is the one
				// selected afterwards.
				_node = _node.resizeNode((int) Double.parseDouble((String) value),
						(int) _node.getGlobalBounds().getHeight());
				_core.clearSelection();
				_core.select(_node);
			} else if (rowIndex == height) { // set height
				_node = _node.resizeNode((int) _node.getGlobalBounds().getWidth(),
						(int) Double.parseDouble((String) value));
				_core.clearSelection();
				_core.select(_node);
			} else if (rowIndex == textRotation) { // set text rotation
				_node.setTextRotation(Integer.parseInt((String) value));
			} else if (rowIndex == textSize) { // set text size
				_node.setTextSize(Integer.parseInt((String) value));
			}
			// This repaints after every branch, including rows with no setter. A parse failure
			// jumps to the catch and skips the repaint, while other exceptions, such as a
			// non-String value, propagate.
			_node.repaint();
		} catch (NumberFormatException ex) { // ignore to not crash ui
		}

	}
}
