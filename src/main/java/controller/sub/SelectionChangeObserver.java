package controller.sub;

import diagram.nodes.agent.AgentNode;

import model.ComponentType;

/**
 * API for observing current selection changes.
 */
public interface SelectionChangeObserver {
	/**
	 * Fired when selection changes.
	 * Selection is nil if none of diagram componetns is selected.
	 */
	public void diagramSelectionChanged(Selectable selectedController);
	/**
	 * Fired when selection changes.
	 * selectedComponentType is nil if none of side panel buttons is selected.
	 */
	public void panelSelectionChanged(ComponentType selectedComponentType);
	/**
	 * Fired when a new agent is selected from the agent detail panel.
	 */
	public void agentDetailSelectionChanged(AgentNode selectedAgent);
	
}
