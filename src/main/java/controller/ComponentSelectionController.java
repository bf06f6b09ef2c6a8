package controller;

import controller.sub.Selectable;

import diagram.nodes.agent.AgentNode;

import gui.ComponentButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import model.ComponentType;

/**
 * Handles side panel component buttons and keeps their selection apart from the diagram's.
 */
public class ComponentSelectionController extends BaseController implements ActionListener {

	public ComponentSelectionController(CoreController core) {
		super(core);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		selectComponent((ComponentButton) e.getSource()); 
	}
	
	public void selectComponent(ComponentButton selectedComponent) {
		// selecting the already selected component deselects it
		if (selectedComponent != null && selectedComponent.componentType() != core().sidePanelSelectionType())
			core().sidePanelSelect(selectedComponent);
		else
			core().sidePanelSelect(null);
	}

	@Override
	public void diagramSelectionChanged(Selectable selected) {
		// Selecting something in the diagram clears the side panel selection.
		if (selected != null)
			selectComponent(null);
	}
	@Override
	public void panelSelectionChanged(ComponentType componentType) {
		// this method is implemented only to block general behavior of this method
		// to clear selection
	}
	@Override
	public void agentDetailSelectionChanged(AgentNode selectedAgent) {
		// block inherited effect of clearing selection
	}
	
}
