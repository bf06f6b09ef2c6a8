/*
 * Builds the toolbox buttons for the agent and dynamic agent components by passing index-aligned
 * name, plain-icon, selected-icon and type arrays to ComponentDatasource.
 */
package datasource.component;

import java.awt.event.ActionListener;

import model.ComponentType;

public class AgentComponentDatasource extends ComponentDatasource {
		
	public AgentComponentDatasource(ActionListener selectionHandler) { 
		super(
				new String[]{ "Agent", "Dynamic Agent" },
				new String[]{ "res/agent.png", "res/dynAgent.png" },
				new String[]{ "res/agentSel.png", "res/dynAgentSel.png" },
				new ComponentType[]{ ComponentType.agent, ComponentType.dynamicAgent },
				selectionHandler
				);
	}
	
}
