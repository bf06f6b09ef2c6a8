package controller.sub;

import diagram.context.ControllNode;
import diagram.nodes.agent.AgentNode;

import gui.ComponentButton;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import model.ComponentType;

import org.piccolo2d.PNode;

/**
 * Class for storing selection state and
 * for performing selection requests.
 * Holds references to selectable panel buttons 
 * and notifies observers on selection change.
 */
public class Selection {
	/** Current selection*/
	private Set<Selectable> _selection;
	/** Toolbox button which is currenty used to place new components */
	private ComponentButton _selectedComponentButton;
	/** References to observers */
	private List<SelectionChangeObserver> _observers;
	
	public Selection() {
		_selection = new HashSet<Selectable>();
		_selectedComponentButton = null;
		_observers = new LinkedList<SelectionChangeObserver>();
	}
	
/* ======================== ~[Ui API]~===================== */
	
	/**
	 * Returns currently selected selectables.
	 */
	public Set<Selectable> selected() {
		// This is the live set, not a copy. Changes made through it skip setSelected and observer
		// notification.
		return _selection;
	}
	
	/**
	 * Control nodes and invisible PNodes are always rejected, whatever their own isSelectable
	 * says.
	 */
	private boolean canBeSelected(Selectable selectable) {
		if(selectable instanceof ControllNode) {
			return false;
		}
		
		if( selectable instanceof PNode) {
			PNode node = (PNode) selectable;
			if( !node.getVisible() ) {
				return false;
			}
		}
		
		return selectable.isSelectable();
	}
	
	/**
	 * Marks specified selectable selected and adds it to the selection.
	 * Notifies the observers.
	 */
	public void select(Selectable selected) {		
		// Selection is additive: earlier members stay selected. A rejected selectable changes
		// nothing and notifies no one.
		if(!canBeSelected(selected)) {return;}
		
		selected.setSelected(true);
		//re-add to set
		_selection.add(selected);		
		//notify Controllers
		diagramSelectionChanged(selected);
	}
	
	/**
	 * Marks specified selectables selected and adds them to the selection.
	 * Notifies the observers.
	 */
	public void select(List<Selectable> selection) {		
		for(Selectable selected : selection) {
			if(!canBeSelected(selected)) {continue;}
			
			selected.setSelected(true);
			//re-add to set
			_selection.add(selected);
		}

		//notify Controllers
		if(_selection.iterator().hasNext()) {
			diagramSelectionChanged(_selection.iterator().next());
		}
	}
	
	/**
	 * Marks specified selectable deselected. 
	 * Notifies the observers.
	 */
	public void deselect(Selectable deselected) {
		// A selectable that is not selected is ignored. Observers receive the removed item, not
		// what remains.
		if(_selection.contains(deselected)) {
			deselected.setSelected(false);
			_selection.remove(deselected);			
			diagramSelectionChanged(deselected);
		}	
	}
	
	/**
	 * Clears current selection.
	 * Notifies the observers.
	 */
	public void clearSelection() {
		// An empty selection produces no notification. Otherwise observers receive null, meaning
		// nothing is selected.
		if(!_selection.isEmpty()) {
			for(Selectable selectable : _selection) {
				selectable.setSelected(false);	
			}
			_selection.clear();
			
			diagramSelectionChanged(null);
		}
	}
	
/*===================== ~[SidePanel selection API]~ ================= */
	
	/**
	 * Returns component type of currently selected
	 * toolbox button.
	 */
	public ComponentType sidePanelSelectionType() {
		if(_selectedComponentButton == null) {
			return null;
		} else {
			return _selectedComponentButton.componentType();
		}
	}
	
	/**
	 * Selects specified component button and 
	 * displays it as selected.
	 * Observers are notified on selection change
	 * with the type of the selected component button.
	 */
	public void sidePanelSelect(ComponentButton selectedComponent) {
		// Passing the current button again, including null twice, does nothing. Null deselects the
		// current button.
		if(_selectedComponentButton != selectedComponent) {		
			if(_selectedComponentButton != null) {
				_selectedComponentButton.setSelected(false);
			}
			if(selectedComponent != null) {
				selectedComponent.setSelected(true);
			}
			
			_selectedComponentButton = selectedComponent;
			
			//notify Controllers
			panelSelectionChanged(sidePanelSelectionType());
		}	
	}
	
/*========== ~[Observers]~ ==========*/
	
	public void addSelectionChangeObserver(SelectionChangeObserver observer) {
		_observers.add(observer);
	}
	
	public void diagramSelectionChanged(Selectable selected) {		
		for(SelectionChangeObserver observer : _observers) {
			observer.diagramSelectionChanged(selected);
		}		
	}
	
	public void panelSelectionChanged(ComponentType componentType) {
		for(SelectionChangeObserver observer : _observers) {
			observer.panelSelectionChanged(componentType);
		}	
	}
	
	public void selectAgentDetail(AgentNode agent) {
		for(SelectionChangeObserver observer : _observers) {
			observer.agentDetailSelectionChanged(agent);
		}
	}	
	
	public List<SelectionChangeObserver> observers() {
		return _observers;
	}
	
}
