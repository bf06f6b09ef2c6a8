/*
 * Turns four parallel arrays into ComponentButtons that share one ActionListener and stores them
 * in a map keyed by component type. Subclasses only supply the arrays, and buttons() exposes the
 * map.
 */
package datasource.component;

import gui.ComponentButton;

import java.awt.event.ActionListener;
import java.util.HashMap;

import model.ComponentType;

public class ComponentDatasource {
	
	private HashMap<ComponentType, ComponentButton> _buttons;
	
	public ComponentDatasource(
				String[] componentNames,
				String[] plainIcons, 
				String[] selectedIcons, 
				ComponentType[] types,
				ActionListener selectionHandler) {
		_buttons = new HashMap<ComponentType, ComponentButton>();
		
		// componentNames sets the count, so any shorter array throws
		// ArrayIndexOutOfBoundsException; a repeated type keeps only its last button.
		for(int i=0; i<componentNames.length; ++i) {
			ComponentButton button = new ComponentButton(
					componentNames[i], plainIcons[i],
					selectedIcons[i],types[i], selectionHandler);
			_buttons.put(types[i], button);
		}
	}
	
	public HashMap<ComponentType, ComponentButton> buttons() {
		return _buttons;
	}
	
}
