/*
 * Builds toolbox buttons for five assistant message kinds from index-aligned arrays; index 3, for
 * instance, gives "Break" with res/break.png and ComponentType.breakComponent. Adding a kind means
 * inserting at the same index in all four arrays.
 */
package datasource.component;

import java.awt.event.ActionListener;

import model.ComponentType;

public class AssistantMessageDatasource extends ComponentDatasource {
		
	public AssistantMessageDatasource(ActionListener selectionHandler) { 
		super( 
				new String[]{ "Notice", "Start-Fin", "Execute", "Break", "Call" },
				new String[]{ "res/notice.png", "res/staFin.png", "res/execute.png", "res/break.png", "res/call.png"  },
				new String[]{ "res/noticeSel.png", "res/reqResSel.png", "res/parentSel.png", "res/parentSel.png", "res/parentSel.png" },
				new ComponentType[]{ ComponentType.notice, ComponentType.startFinish, ComponentType.execute, ComponentType.breakComponent, ComponentType.call},
				selectionHandler
				);
	}
	
}
