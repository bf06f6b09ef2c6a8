package datasource.property;

import controller.CoreController;

import diagram.arcs.Arc;
import diagram.arcs.ArcFactory;
import diagram.context.DiagramElement;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;
import diagram.nodes.DiagramNodeFactory;

import gui.CustomTable;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import model.ComponentType;
import model.SimModel;
import model.agent.ArcModel;
import model.agent.SimComponentModel;

import util.Util;

/** Abstract base superclass for any class that is a datasource for a table of diagram properties
 *
 */
public abstract class BasePropertyTableDatasource implements TableDataSource {

	protected CustomTable _myTable;
	protected PropertyChangeObserver _changeObserver;

	/** The DiagramElement that the table should display */
	private DiagramElement _element;

	/** All possible options for this ComponentType */
	private ComponentType[] _typeOptions;

	/** Constructor
	 * @param changeObserver PropertyChangeObserver manages changes in the properties table
	 * @param element The diagram element whose properties should be displayed in the table
	 */
	public BasePropertyTableDatasource(PropertyChangeObserver changeObserver, DiagramElement element) {
		_changeObserver = changeObserver;
		_element = element;
	}

	/** Resets the rows of the table. */
	protected void resetCells() {
		if (_myTable != null) {
			// The rebuild runs after the current event, such as the type combo box action that
			// calls it, has completed.
			SwingUtilities.invokeLater(() -> {
				_myTable.clear();
				setupTable(_myTable);
				_myTable.repaint();
			});
		}
	}

	/** Adds the type change combo box to the table.
	 * @param table The table to add the change type class to.
	 */
	public void addTypeCheckBox(CustomTable table) {
		// For messages, the options depend on the types of the arc's source and destination.
		if (_element.type().isMessage()) {
			ComponentType source = ((ArcModel) _element.model()).source().type();
			ComponentType destination = ((ArcModel) _element.model()).destination().type();
			_typeOptions = source.validMessages(destination);

		} else {
			_typeOptions = _element.type().convertableTo();
		}

		// With no options, no Type row is added; with exactly one, it is shown as a fixed label.
		if (_typeOptions != null) {
			if (1 < _typeOptions.length) {
				String[] comboBoxOptions = new String[_typeOptions.length];
				for (int i = 0; i < _typeOptions.length; i++) {
					comboBoxOptions[i] = _typeOptions[i].toString();
				}

				// The combo box starts on the element's current type.
				table.addComboBoxRow("Type", Util.indexOf(_typeOptions, _element.type()),
						comboBoxOptions, _typeListener);
					
			
					} else {
				table.addLabelRow("Type", _typeOptions[0].toString());
			}
		}
	}

	/*************************************************************************
	 *  Action Handlers
	 ************************************************************************/

	/** Change the Node or Arc to a different ComponentType variant
	 */
	private ActionListener _typeListener = e -> {
		// Update the diagram
		@SuppressWarnings("unchecked")
		JComboBox<String> cb = (JComboBox<String>) e.getSource();
		ComponentType type = ComponentType.typeFromString(((String) cb.getSelectedItem()));
		if (type.isMessage() && _element.model() instanceof ArcModel) { // We should regenerate an Arc
			ArcModel arcModel = (ArcModel) _element.model();
			ComponentType originalType = arcModel.type();
			// The type is set before the new arc is built so that the factory produces the new
			// variant.
			arcModel.setType(type);

			DiagramNode source = ViewModel.model().nodeViewWithId(arcModel.source().internalId());
			DiagramNode destination = ViewModel.model().nodeViewWithId(arcModel.destination().internalId());
			
			Arc newArc = ArcFactory.sharedFactory().makeArc(arcModel, source, destination);
			_element.removeFromParent(); // Removes the old arc from the diagram
			_element = newArc; // requires that both Arc's don't disappear instantly. Else casting issues. 

			newArc.source().redrawArcs(newArc.destination());

			// Switching to or from a system message resets the name to the new type's name.
			if (arcModel.type().isSystemMessage() || originalType.isSystemMessage()) {
				arcModel.setName(arcModel.type().toString());
				newArc.setText(arcModel.name());
			}

			// An arc leaving the system-message kind with a simId of -1 gets a fresh id for its
			// new type.
			if (originalType.isSystemMessage() && arcModel.simId() == -1) {
				arcModel.setSimId(SimModel.model().nextId(arcModel.type()));
			}

			// Only the arc branch rebuilds the table rows.
			resetCells();
		} else { // We should regenerate a node
			SimComponentModel componentModel = (SimComponentModel) _element.model();
			componentModel.setType(type);
			// The new node is built in the old node's parent before the old node is removed.
			DiagramNode newNode = DiagramNodeFactory.sharedFactory().makeNodeWithArcs(componentModel, _element.parent());

			_element.removeFromParent(); // Removes the old node 
			_element = newNode;
		}
		
		
	};

	/*************************************************************************
	 *  Convenience
	 ************************************************************************/

	/** Returns the diagram element that the table represents.
	 */
	public DiagramElement element() {
		return _element;
	}

	/** Convenience for getting the instance of CoreController
	 */
	protected CoreController core() {
		return _changeObserver.propretyController().core();
	}
}
