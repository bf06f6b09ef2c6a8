/*
 * Builds the single Petri-net connection button, labelled "Arc" with ComponentType.petriArc, which
 * reuses the parent message icons.
 */
package datasource.component;

import java.awt.event.ActionListener;

import model.ComponentType;

public class PertiNetMessageDatasource extends ComponentDatasource {
		
	public PertiNetMessageDatasource(ActionListener selectionHandler) { 
		super( 
				new String[]{ "Arc" },
				new String[]{ "res/parent.png" },
				new String[]{ "res/parentSel.png" },
				new ComponentType[]{ ComponentType.petriArc },
				selectionHandler
				);
	}
	
}
