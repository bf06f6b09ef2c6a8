/*
 * Builds the property table for a node in a Petri-net diagram and applies the user's edits.
 * setupTable branches on the node. Container nodes show only their agent's name. Assistant nodes
 * either choose which assistant a reference proxy points to or offer a button to create a
 * reference. Agent proxies choose a target agent. Other nodes show an id and type, and transitions
 * add condition, token and arc-ordering rows. Choosing a reference target creates a new reference
 * node at this node's position, selects it and removes the old node.
 */
package datasource.property;

import diagram.nodes.DiagramNode;
import diagram.nodes.perti.ContainerNode;
import diagram.nodes.perti.TransitionNode;

import gui.CustomTable;
import gui.NotificationCenter;

import java.awt.event.ActionListener;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import model.SimModel;
import model.petri.TransitionCondition;
import model.petri.TransitionModel;
import model.protocol.AgentProtocol;
import model.protocol.AssistantProtocol;
import model.protocol.SimComponentProtocol;
import model.proxy.AgentModelProxy;
import model.proxy.AssistantModelProxy;
import model.proxy.BaseProxy;

import util.Util;

public class PetriNodeTableDatasource extends NodeTableDatasource {
	//MARK: variables
	private AgentProtocol _petriNetAgent;
	/**
	 * Kept in the same order as the combo box entries, so a selected index maps straight back to a
	 * component.
	 */
	private List<AssistantProtocol> _componentOptions;
	private List<AgentProtocol> _agentOptions;
	
	//MARK: constructor
	public PetriNodeTableDatasource(PropertyChangeObserver changeObserver, DiagramNode node, AgentProtocol petriNetAgent) {
		super(changeObserver, node);
		_petriNetAgent = petriNetAgent;
	}
	
	//MARK: setup
	@Override
	public void setupTable(CustomTable table) {
		_myTable = table;
		
		if (node() instanceof ContainerNode) {
			table.addLabelRow("Agent", ((ContainerNode) node()).myAgent().name());
			return;
		} else if (node().type().isAssistant()) {
			if (node().model() instanceof AssistantModelProxy) {
				AssistantModelProxy model = (AssistantModelProxy) node().model();
				// Options are this agent's assistants that are neither removed nor proxies, so a
				// reference never points at another proxy.
				_componentOptions = Util.filter(_petriNetAgent.subcomponents(), component -> (component.type().isAssistant() && !component.isRemoved() && !(component instanceof BaseProxy)));
				int initialIndex = Util.indexOf(_componentOptions, model.myAssistant());
				table.addComboBoxRow("Assistant", initialIndex, names(_componentOptions), _assistantReferenceSelectionListener);
				
				table.addLabelRow("Type", node().type().toString());
				addGUIRows();
			} else {
				super.setupTable(table);
				table.addButtonRow("Make reference", _makeReferenceListener);
			}
			return;
		} else if (node().model() instanceof AgentModelProxy) {
			AgentModelProxy model = (AgentModelProxy) node().model();
			// Options are agents of the node's own type, excluding the net's own agent, removed
			// agents and proxies.
			_agentOptions = Util.filter(SimModel.model().agents(), agent -> (agent.type() == node().type() && agent != _petriNetAgent && !agent.isRemoved() && !(agent instanceof BaseProxy)));
			int initialIndex = Util.indexOf(_agentOptions, model.myAgent());
			table.addComboBoxRow("Agent", initialIndex, names(_agentOptions), _agentReferenceSelectionListener);
		} else {
			// Only transitions get an editable id; other nodes show it read-only.
			if (node() instanceof TransitionNode)
				table.addTextBoxRow("Id", node().model().simId() + "", _transitionIdListener);
			else
				table.addLabelRow("Id", node().model().simId() + "");
			table.addLabelRow("Type", node().type().toString());
			
			if (node() instanceof TransitionNode) {
				TransitionModel model = ((TransitionNode) node()).model();
				
				int initialIndex = Util.indexOf(TransitionCondition.values(), model.condition());
				table.addComboBoxRow("Condition", initialIndex, TransitionCondition.names(), _conditionListener);
				
				// The required-tokens row exists only while the condition is None.
				if (model.condition() == TransitionCondition.None)
					table.addTextBoxRow("Required tokens", model.requiredTokens() + "", _tokenListener);
				
				addGUIRows();
				
				if (model.condition() == TransitionCondition.Code)
					table.addButtonRow("Order arcs", _orderCodeArcsListener);
				
				// Returning here keeps addGUIRows from being called a second time at the end.
				return;
			}
		}
		
		addGUIRows();
	}
	
	@Override
	public void updateTable(CustomTable table) {
		super.updateTable(table);
		
		// For assistant models, the owning agent's container is resized after the base update.
		if (node().model() instanceof AssistantProtocol) {
			AgentProtocol agent = ((AssistantProtocol) node().model()).myAgent();
			agent.petriModel().container().updateSize();
		}
	}
	
	//MARK: listeners
	protected CustomActionListener _transitionIdListener = new CustomActionListener((String text, JComponent source) -> {
		try {
			Long newId = Long.parseLong(text);
			// setSimId returns false when the id is already taken; the error is shown and the
			// field is reverted to the current id.
			boolean success = node().model().setSimId(newId);
			if (success)
				node().redraw();
			else {
				NotificationCenter.sharedCenter().showErrorStatus("Id " + newId + " is already assigned");
				SwingUtilities.invokeLater(() -> ((JTextField) source).setText(node().model().simId() + ""));
			}
		} catch (NumberFormatException ex) {
			NotificationCenter.sharedCenter().showErrorStatus("Id " + text + " is not a number");
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(node().model().simId() + ""));
		}
	});
	
	private ActionListener _agentReferenceSelectionListener = e -> {
		AgentProtocol selectedAgent = _agentOptions.get(((JComboBox) e.getSource()).getSelectedIndex());
		makeReference(selectedAgent);
		// The old node is removed after its reference is created, so the new node takes its place.
		core().removeNode(node());
	};
	
	private ActionListener _assistantReferenceSelectionListener = e -> {
		AssistantProtocol selectedComponent = _componentOptions.get(((JComboBox) e.getSource()).getSelectedIndex());
		makeReference(selectedComponent);
		core().removeNode(node());
	};
	
	private ActionListener _makeReferenceListener = e -> {
		if (node().model() instanceof AssistantProtocol) {
			DiagramNode n = makeReference(node().model());
			// The original stays and the copy is shifted by 50, 50 so the two do not overlap.
			n.offset(50, 50);
		} else {
			throw new InvalidParameterException("Invalid type (" + node().type() + "), AssistantProtocol expected");
		}
	};
	
	private DiagramNode makeReference(SimComponentProtocol original) {
		// The reference goes at this node's center in the same parent and becomes the only
		// selection.
		DiagramNode node = core().createReferenceNode(node().center(), node().parent(), original);
		
		core().clearSelection();
		core().select(node);
		
		return node;
	}
	
	private ActionListener _conditionListener = e -> {
		JComboBox comboBox = (JComboBox) e.getSource();
		TransitionCondition condition = TransitionCondition.valueOf((String) comboBox.getSelectedItem());
		TransitionCondition originalCondition = ((TransitionNode) node()).model().condition();
		
		((TransitionNode) node()).setCondition(condition);
				
		// Width doubles when leaving None and halves when returning to it, e.g. 20 to 40 and back
		// to 20. Rows are rebuilt on any condition change because the token and order rows depend
		// on it.
		if (originalCondition == TransitionCondition.None && condition != TransitionCondition.None) {
			node().setWidth(node().width() * 2);
			resetCells();
		} else if (originalCondition != TransitionCondition.None && condition == TransitionCondition.None) {
			node().setWidth(node().width() / 2);
			resetCells();
		} else if (originalCondition != condition) {
			resetCells();
		}
		
		node().redraw();
	};
	
	private CustomActionListener _tokenListener = new CustomActionListener((String text, JComponent source) -> {
		try {
			int tokenCount = Integer.parseInt(text);
			// Negative counts go down the same reset path as parse errors; zero is accepted.
			if (0 > tokenCount)
				throw new NumberFormatException("Must be greather than zero");
			
			((TransitionNode) node()).setRequiredTokens(tokenCount);
		} catch (NumberFormatException ex) {
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(((TransitionNode) node()).model().requiredTokens() + ""));
		}
	});
	
	private ActionListener _orderCodeArcsListener = e -> {
		((TransitionNode) node()).orderCodeArcs();
	};
	
	//MARK: helper methods
	private String[] names(Collection<? extends SimComponentProtocol> components) {
		// Names follow the collection's iteration order, matching the indexes of the option lists.
		String[] names = new String[components.size()];
		int index = 0;
		for (SimComponentProtocol agent : components)
			names[index++] = agent.name();
		return names;
	}
}
