/*
 * Fills a CustomTable with an arc's properties and hooks each row to a handler that writes edits
 * into the arc or its model. Multiarcs get no rows, and parent arcs get only the arrow radius and
 * possibly a reverse button. updateTable does nothing, so rows keep the values read at setup.
 */
package datasource.property;

import diagram.arcs.Arc;
import diagram.arcs.petri.PetriArc;

import gui.CustomTable;

import java.awt.event.ActionListener;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import model.ComponentType;

public class ArcTableDatasource extends BasePropertyTableDatasource {

	public ArcTableDatasource(PropertyChangeObserver changeObserver, Arc arc) {
		super(changeObserver, arc);
	}

	@Override
	public void setupTable(CustomTable table) {
		_myTable = table;

		if (arc().type() == ComponentType.multiarc) { // no property panel for multiarcs
			return;
		}

		// The Id row appears only for non-system messages, and the Name row only when the model
		// has no destination message.
		if (arc().type() != ComponentType.parent) {
			if (!arc().type().isSystemMessage()) {
				table.addTextBoxRow("Id", arc().model().simId() + "", _idListener);
			}
			if (!arc().model().hasDestinationMessage()) {
				table.addTextBoxRow("Name", arc().model().name(), _nameListener);
			}

			addTypeCheckBox(table);
		}

		table.addTextBoxRow("Arrow radius", (int) arc().arrowRadius()+"", _arrowRadiusListener);

		if (arc().canReverse()) {
			table.addButtonRow("Reverse", _reverseAction);
		}
	}

	@Override
	public void updateTable(CustomTable table) {
	}

	/********************************************************************************
	 *  Action Handlers
	 *******************************************************************************/

	private CustomDocumentListener _idListener = new CustomDocumentListener((text, source) -> {
		// Empty text is ignored while typing; other text that is no number puts the id back.
		try {
			if (0 < text.length())
				arc().model().setSimId(Long.parseLong(text));
		} catch (NumberFormatException ex) {
			// The reset is queued on the event thread rather than done inside the listener call.
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(arc().model().simId() + ""));
		}
	});

	private CustomDocumentListener _nameListener = new CustomDocumentListener((text, source) -> {
		arc().setText(text);
		arc().model().setName(text);
	});

	private CustomDocumentListener _arrowRadiusListener = new CustomDocumentListener((text, source) -> {
		try {
			// Integer.parseInt rejects decimals, so "12.5" restores the shown radius instead of
			// rounding.
			if (0 < text.length())
				arc().setArrowRadius(Integer.parseInt(text));
		} catch (NumberFormatException ex) {
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText((int) arc().arrowRadius() + ""));
		}
	});

	private ActionListener _reverseAction = e -> {
		arc().reverse();
	};

	/********************************************************************************
	 *  Convenience
	 *******************************************************************************/

	/** Returns the arc
	 */
	public Arc arc() {
		// Casts on every call, because the base type handler can swap the element for a newly
		// built arc.
		return (Arc) super.element();
	}

	/** Returns the arc cast as a PetriArc
	 */
	public PetriArc petriArc() {
		// Throws ClassCastException when the element is no PetriArc.
		return (PetriArc) super.element();
	}
}
