/*
 * Builds toolbox buttons for the six assistant component kinds from four index-aligned arrays
 * passed to ComponentDatasource. The name, both icons and the type at one index form a single
 * button, keyed in the map by that type.
 */
package datasource.component;

import java.awt.event.ActionListener;

import model.ComponentType;

public class AssistantComponentDatasource extends ComponentDatasource {
		
	public AssistantComponentDatasource(ActionListener selectionHandler) { 
		super( 
				new String[]{ "Process", "Action", "Scheduler", "Adviser", "Monitor", "Query" },
				new String[]{ "res/process.png", "res/action.png", "res/scheduler.png", "res/adviser.png", "res/monitor.png", "res/query.png"  },
				new String[]{ "res/processSel.png", "res/actionSel.png", "res/schedulerSel.png", "res/adviserSel.png", "res/monitorSel.png", "res/querySel.png" },
				new ComponentType[]{ ComponentType.process, ComponentType.action, ComponentType.scheduler, ComponentType.adviser, ComponentType.monitor, ComponentType.query},
				selectionHandler
				);
	}
	
}
