/*
 * Builds the Petri-net toolbox of eleven component buttons from index-aligned arrays passed to
 * ComponentDatasource. The label "Agent" appears at index 2 and index 9. Index 2 maps to
 * ComponentType.agent with res/agent.png, and index 9 maps to ComponentType.dynamicAgent with
 * res/dynAgent.png, so the type-keyed map still holds all eleven buttons.
 */
package datasource.component;

import java.awt.event.ActionListener;

import model.ComponentType;

public class PertiNetComponentDatasource extends ComponentDatasource {
		
	public PertiNetComponentDatasource(ActionListener selectionHandler) { 
		super( 
				new String[]{ "Absorbtion", "Transition", "Agent", "Process", "Action", "Scheduler", "Adviser", "Monitor", "Query", "Agent", "Reference" },
				new String[]{ "res/absorbtion.png", "res/transition.png", "res/agent.png", "res/process.png", "res/action.png", "res/scheduler.png", "res/adviser.png", "res/monitor.png", "res/query.png", "res/dynAgent.png", "res/reference.png"  },
				new String[]{ "res/absorbtionSel.png", "res/transitionSel.png", "res/agentSel.png", "res/processSel.png", "res/actionSel.png", "res/schedulerSel.png", "res/adviserSel.png", "res/monitorSel.png", "res/querySel.png", "res/dynAgentSel.png", "res/referenceSel.png" },
				new ComponentType[]{ ComponentType.absorbtion, ComponentType.transition, ComponentType.agent, ComponentType.process, ComponentType.action, ComponentType.scheduler, ComponentType.adviser, ComponentType.monitor, ComponentType.query, ComponentType.dynamicAgent, ComponentType.reference},
				selectionHandler
				);
	}
	
}
