/*
 * Shows the properties of the selected diagram node or arc in the property panel's table. A
 * Petri-net datasource or a plain one is chosen by whether the core is currently displaying a
 * Petri net. Selection changes arrive through diagramSelectionChanged, which routes the selected
 * element through the private DiagramElement overload to the node or arc overload; anything else
 * clears the table. _displayedElement remembers what is shown, and one PropertyChangeObserver
 * built from this controller is handed to every datasource so edits report back here.
 */
package controller;

import controller.sub.MouseObserverDelegate;
import controller.sub.Selectable;

import datasource.property.ArcTableDatasource;
import datasource.property.NodeTableDatasource;
import datasource.property.PetriArcTableDatasource;
import datasource.property.PetriNodeTableDatasource;
import datasource.property.PropertyChangeObserver;
import datasource.property.TableDataSource;

import diagram.arcs.Arc;
import diagram.context.DiagramElement;
import diagram.nodes.DiagramNode;
import diagram.nodes.agent.AgentNode;
import diagram.nodes.agent.ReasonerNode;

import gui.PropertyPanel;

import model.ComponentType;
import model.agent.AgentModel;

import org.piccolo2d.event.PInputEvent;

public class PropertyController extends BaseController implements MouseObserverDelegate {
	
	/** Currently displayed primary or secondary node */
	private DiagramElement _displayedElement;
	/** Panel for property */
	private PropertyPanel _propertyView;
	/** Callback for value changes */
	private PropertyChangeObserver _changeObserver;
	
	public PropertyController(CoreController core, PropertyPanel propertyView) {
		super(core);
		
		_propertyView = propertyView;
		_changeObserver = new PropertyChangeObserver(this);
	}
	
	public boolean showInPropertyPanel(DiagramNode node) {
		// Compares by identity, so passing the element already shown leaves the current datasource
		// untouched, and passing null while null is shown does nothing.
		if(_displayedElement != node) {
			_displayedElement = node;
			// A ReasonerNode gets an empty table, exactly like null, although it still becomes the
			// displayed element.
			if(node != null && !(node instanceof ReasonerNode)) {
				// The Petri variant also receives the agent currently held by the Petri-net
				// controller, so node values are read in that agent's context.
				TableDataSource datasource = core().isDisplayngPetriNet() 
							? new PetriNodeTableDatasource(_changeObserver, node, core().currentPetriNetAgent()) 
							: new NodeTableDatasource(_changeObserver, node);
				_propertyView.propertyTable().setDataSource(datasource);	
			} else {
				_propertyView.propertyTable().setDataSource(null);
			}
		}
		
		// Returns true in every case, so the caller only clears the panel when the element was
		// neither a node nor an arc.
		return true;
	}
	
	public boolean showInPropertyPanel(Arc arc) {
		if(_displayedElement != arc) {
			_displayedElement = arc;
			
			if(arc != null) {
				TableDataSource datasource = core().isDisplayngPetriNet() 
							? new PetriArcTableDatasource(_changeObserver, arc, core().currentPetriNetAgent()) 
							: new ArcTableDatasource(_changeObserver, arc);
				_propertyView.propertyTable().setDataSource(datasource);
			} else {
				_propertyView.propertyTable().setDataSource(null);
			}
		}
		
		return true;
	}
	
	public void clearPropertyPanel() {
		// The cast selects the node overload; null there empties the table and resets
		// _displayedElement.
		showInPropertyPanel((DiagramNode)null);
	}
	
	public void agentNameChanged(AgentModel agent, String originalName) {
		// Relabels the diagram tab found by the agent's old name to its new name.
		core().renameTab(originalName, agent.name());	
	}

/* ======================== ~[SelectionChangeObserver delegate]~ ======================== */
	
	@Override
	public void diagramSelectionChanged(Selectable selected) {
		boolean success = false;
		if(selected != null) {
			// For example, a selected arc's element reaches showInPropertyPanel(Arc) through the
			// type checks in the private overload.
			success = showInPropertyPanel(selected.element());
		}
		
		// Reached when nothing is selected or the selected element is neither a DiagramNode nor an
		// Arc.
		if(!success) {
			clearPropertyPanel();
		}	
	}

	@Override
	public void panelSelectionChanged(ComponentType componentType) {/*** do nothing ***/}

	@Override
	public void agentDetailSelectionChanged(AgentNode selectedAgent) {/*** do nothing ***/}
	
/* ======================== ~[MouseObserverDelegate]~ ======================== */
	
	public void mousePressed(PInputEvent event) {
	    /*** do nothing ***/
	}
	
	public void mouseDragged(PInputEvent event) {
		//Refresh labels if needed
		_propertyView.propertyTable().update();
	}
	
	public void mouseReleased(PInputEvent event) {
	    /*** do nothing ***/
	}
	
	public void keyPressed(PInputEvent event) {
		/*** do nothing ***/
	}
	
	
/* ======================== ~[Helpers]~ ======================== */

	private boolean showInPropertyPanel(DiagramElement node) {
		if(node instanceof DiagramNode) {
			return showInPropertyPanel((DiagramNode)node);
		} else if(node instanceof Arc) {
			return showInPropertyPanel((Arc)node);
		}

		// Null or any other element type falls through here, which makes diagramSelectionChanged
		// clear the panel.
		return false;
	}

}
