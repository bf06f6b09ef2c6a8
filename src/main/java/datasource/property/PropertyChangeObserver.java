/*
 * Receives name edits from property tables and applies them to the node's drawn text, to its model
 * and, for agents, to the property controller.
 */
package datasource.property;

import controller.PropertyController;

import diagram.nodes.DiagramNode;

import model.agent.AgentModel;

public class PropertyChangeObserver {
	//MARK: variables
	private PropertyController _controller;
	
	//MARK: constructor
	public PropertyChangeObserver(PropertyController controller) {
		_controller = controller;
	}
	
	//MARK: name
	public void nodeNameChanged(DiagramNode node, String newName) {
		// The old name is read before the model changes, so the controller receives both the old
		// and new names.
		String originalName = node.model().name();
		
		node.setText(newName);
		node.model().setName(newName);
		
		if (node.type().isAgent())
			_controller.agentNameChanged((AgentModel) node.model(), originalName);
	}
	
	public void nodeManagerNameChanged(DiagramNode node, String newName) {
		// The node's model must be an AgentModel here, or the cast fails.
		AgentModel agent = ((AgentModel) node.model());
		agent.setManagerName(newName);
	}
	
	//MARK: accessors
	public PropertyController propretyController() {
		return _controller;
	}

}
