/*
 * Builds toolbox buttons for nine agent message kinds by handing ComponentDatasource four parallel
 * arrays, where index i of each array describes one button; index 1, for example, pairs "Req-Resp"
 * with res/reqRes.png and ComponentType.requestResponse. Each array must keep nine entries in the
 * same order.
 */
package datasource.component;

import java.awt.event.ActionListener;

import model.ComponentType;

public class AgentMessageDatasource extends ComponentDatasource {
		
	public AgentMessageDatasource(ActionListener selectionHandler) { 
		super( 
				new String[]{ "Parent", "Req-Resp", "Notice", "Goal-Done", "Cancel", "Transfer", "Entrust-Return", "Handover", "Call" },
				new String[]{ "res/parent.png", "res/reqRes.png", "res/notice.png", "res/goal.png", "res/cancel.png", "res/transfer.png", "res/entRet.png", "res/handover.png", "res/call.png"  },
				new String[]{ "res/parentSel.png", "res/reqResSel.png", "res/noticeSel.png", "res/goalSel.png", "res/transferSel.png", "res/transferSel.png", "res/reqResSel.png", "res/parentSel.png", "res/parentSel.png" },
				new ComponentType[]{ ComponentType.parent, ComponentType.requestResponse, ComponentType.notice, ComponentType.goalDone, ComponentType.cancel, ComponentType.transfer, ComponentType.entrustReturn, ComponentType.handover, ComponentType.call },
				selectionHandler
				);
	}
	
}
