/*
 * Builds a node's property rows: id, name, a read-only type, an agent-only manager name and Petri
 * net flag, then position and size. Each row is connected to a handler. Name and manager edits go
 * through the change observer, id edits go through the model with a duplicate check, and geometry
 * edits go straight to the node. setupTable must run first, because addGUIRows and updateTable
 * work on the stored _myTable, and updateTable refreshes only X and Y.
 */
package datasource.property;

import diagram.nodes.DiagramNode;

import gui.CustomTable;
import gui.NotificationCenter;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import model.SimModel;
import model.agent.AgentModel;
import model.protocol.SimComponentProtocol;

import util.Util;

public class NodeTableDatasource extends BasePropertyTableDatasource {

	public NodeTableDatasource(PropertyChangeObserver changeObserver, DiagramNode node) {
		super(changeObserver, node);
	}

	@Override
	public void setupTable(CustomTable table) {
		_myTable = table;

		table.addTextBoxRow("Id", node().model().simId() + "", _idListener);
		table.addTextBoxRow("Name", node().model().name(), _nameListener);
		// Type is a fixed label here; no type combo box is added for nodes.
		table.addLabelRow("Type", node().type().toString());

		if (node().type().isAgent()) {
			table.addTextBoxRow("Manager name", ((AgentModel) node().model()).managerName(), _managerNameListener);
			table.addCheckBoxRow("Use Petri net", ((AgentModel) node().model()).usePetriNet(), _usePetriNetListener);
		}

		addGUIRows();
	}

	public void addGUIRows() {
		// Positions show one decimal, so a global X of 12.34 appears as "12.3".
		_myTable.addTextBoxRow("X", String.format("%.1f", node().getGlobalBounds().getX()), _xListener);
		_myTable.addTextBoxRow("Y", String.format("%.1f", node().getGlobalBounds().getY()), _yListener);
		_myTable.addTextBoxRow("Width", node().getWidth() + "", _widthListener);
		_myTable.addTextBoxRow("Height", node().getHeight() + "", _heightListener);
	}

	/**
	 * Ignores its argument and looks fields up by the row keys used in addGUIRows, so those keys
	 * must stay in step.
	 */
	@Override
	public void updateTable(CustomTable table) {
		((JTextField) _myTable.componentForKey("X")).setText(String.format("%.1f", node().getGlobalBounds().getX()));
		((JTextField) _myTable.componentForKey("Y")).setText(String.format("%.1f", node().getGlobalBounds().getY()));
	}

	/********************************************************************************
	 *  Action Handlers
	 *******************************************************************************/

	private CustomActionListener _idListener = new CustomActionListener((text, source) -> {
		// As an action listener, this runs when the field fires its action, not on each keystroke.
		// If setSimId returns false, the id was refused, and the error names the component that
		// holds it, if any.
		try {
			Long newId = Long.parseLong(text);
			boolean success = node().model().setSimId(newId);
			if (!success) {
				SimComponentProtocol component = SimModel.model().componentWithSimId(newId);
				NotificationCenter.sharedCenter().showErrorStatus("Id " + newId + " is already assigned"
						+ ((component != null) ? " to " + component.name() : ""));
				SwingUtilities.invokeLater(() -> ((JTextField) source).setText(node().model().simId() + ""));
			}
		} catch (NumberFormatException ex) {
			NotificationCenter.sharedCenter().showErrorStatus("Id " + text + " is not a number");
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(node().model().simId() + ""));
		}
	});

	private CustomDocumentListener _nameListener = new CustomDocumentListener((text, source) -> {
		// Empty text skips Util.capitalize and is passed on as empty.
		String updatedText = (text.length() == 0) ? "" : Util.capitalize(text);
		_changeObserver.nodeNameChanged(node(), updatedText);

		// update manager name field
		SwingUtilities.invokeLater(() -> {
			// Runs later on the event queue, so the field shows whatever manager name the model
			// holds once the name change has been handled.
			if (node().type().isAgent()) {
				((JTextField) _myTable.componentForKey("Manager name"))
						.setText(((AgentModel) node().model()).managerName());
			}
		});
	});

	private CustomDocumentListener _managerNameListener = new CustomDocumentListener((text, source) -> {
		String updatedText = (text.length() == 0) ? "" : Util.capitalize(text);
		_changeObserver.nodeManagerNameChanged(node(), updatedText);
	});

	/**
	 * Receives "true" or "false" from the check box; anything else parses as false.
	 */
	private CustomActionListener _usePetriNetListener = new CustomActionListener((text, source) -> {
		((AgentModel) node().model()).setUsePetriNet(Boolean.parseBoolean(text));
	});

	private CustomActionListener _xListener = new CustomActionListener((text, source) -> {
		// Moves by the difference from the current position; entering 100 when X is 40 shifts the
		// node by 60. Text that is no number puts the position back.
		try {
			node().translate(Double.parseDouble(text) - node().getGlobalBounds().getX(), 0);
		} catch (NumberFormatException ex) {
			updateTable(_myTable);
		}
	});

	/**
	 * Same delta move as X, on the vertical axis. Bad input restores both X and Y through
	 * updateTable.
	 */
	private CustomActionListener _yListener = new CustomActionListener((text, source) -> {
		try {
			node().translate(0, Double.parseDouble(text) - node().getGlobalBounds().getY());
		} catch (NumberFormatException ex) {
			updateTable(_myTable);
		}
	});

	private CustomDocumentListener _widthListener = new CustomDocumentListener((text, source) -> {
		// Fractional input is truncated, so "80.7" sets the width to 80. Empty text is ignored
		// while typing; other text that is no number puts the width back.
		try {
			if (0 < text.length())
				node().resizeNode((int) Double.parseDouble(text), (int) node().getGlobalBounds().getHeight());
		} catch (NumberFormatException ex) {
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(node().getWidth() + ""));
		}
	});

	private CustomDocumentListener _heightListener = new CustomDocumentListener((text, source) -> {
		// Height input is truncated like width, and the current width is kept, cast to int.
		try {
			if (0 < text.length())
				node().resizeNode((int) node().getGlobalBounds().getWidth(), (int) Double.parseDouble(text));
		} catch (NumberFormatException ex) {
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(node().getHeight() + ""));
		}
	});

	/********************************************************************************
	 *  Convenience
	 *******************************************************************************/

	/** Returns the diagram node. */
	public DiagramNode node() {
		// Casts the current element, which the base type handler may have replaced.
		return (DiagramNode) super.element();
	}
}
