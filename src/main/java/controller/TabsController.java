package controller;

import controller.sub.MouseObserver;
import controller.sub.Selectable;

import diagram.context.DiagramCanvas;
import diagram.nodes.agent.AgentNode;

import gui.DiagramPanel;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.ComponentType;
import model.SimModel;
import model.protocol.AgentProtocol;

import org.piccolo2d.event.PInputEventListener;

/**
 * Every agent tab gets its own canvas, but one PetriNetDiagramController is reused and retargeted
 * to the agent and canvas of whichever tab is active.
 */
public class TabsController extends BaseController implements ChangeListener {
	
	/** Controller for the Petri Net Diagram editing */
	private PetriNetDiagramController _petriNetController;
	/** List of input event listeners which can be passed to the diagram canvas. */
	private List<PInputEventListener> _inputListeners;
	/** View which manages the tab strip and contains Diagram Panel views */
	private DiagramPanel _diagramPanel;

// ================== Lifecycle ==================
	
	public TabsController(CoreController core, DiagramPanel diagramPanel) {
		super(core);
		
		_diagramPanel = diagramPanel;
		_diagramPanel.tabPane().addChangeListener(this);
		_petriNetController = new PetriNetDiagramController(core());
		
		_inputListeners = new LinkedList<PInputEventListener>();
		
		// This observer only reaches canvases created later, because listeners are copied onto a
		// canvas once, in openTab.
		addPetriDiagramInputEventListener(new MouseObserver(_petriNetController));
	}

// ================== Tabs Creation and Deletion ==================
	
	public void openTab(AgentProtocol agent) {
		String tabName = agent.name();
		// An already open tab is only reselected, but the model below is still reloaded in both
		// branches.
		if(_diagramPanel.hasTab(tabName)) {
			_diagramPanel.selectTab(tabName);
		} else {
			DiagramCanvas canvas = new DiagramCanvas();
			for(PInputEventListener listener : _inputListeners) {
				canvas.addInputEventListener(listener);
			}
			_diagramPanel.addTab(tabName, canvas, agent,
					(ActionEvent e) -> this.closeTab(agent.name()));
		}
		// The agent must be set before the diagram, and both before loadModel, so the model loads
		// into this tab's canvas.
		_petriNetController.setAgent(agent);
		_petriNetController.setDiagram(_diagramPanel.canvasForTab(tabName));
		_petriNetController.loadModel();
	}

	public void closeTab(String tabName) {		
		// switch to closing tab so it`s diagram is correctly cleared
		AgentProtocol selectedAgent = _petriNetController.agent();
		// The agent is looked up by tab name, so tab names must match agent names.
		AgentProtocol closingAgent = SimModel.model().agentWithName(tabName);
		_petriNetController.setAgent(closingAgent);
		_petriNetController.unloadModel();
		//close the tab
		_diagramPanel.closeTab(tabName);
		//restore selected tab; when the closed tab was the selected one, the tab selected now
		//has already set the agent
		if (selectedAgent != closingAgent) _petriNetController.setAgent(selectedAgent);
	}
	
	public void renameTab(String originalName, String newName) {
		_diagramPanel.renameTab(originalName, newName);
	}

/* ======================== ~[SelectionChangeObserver delegate]~ ======================== */
	
	@Override
	public void diagramSelectionChanged(Selectable selectedController) {
		//do nothing
	}

	@Override
	public void panelSelectionChanged(ComponentType selectedComponentType) {
		//do nothing
	}

	@Override
	public void agentDetailSelectionChanged(AgentNode selectedAgent) {
		//do nothing
	}
	
/* ======================== ~[ChangeListener delegate]~ ======================== */
	
	@Override
	public void stateChanged(ChangeEvent e) {
		int tabIndex = _diagramPanel.tabPane().getSelectedIndex();
		//handle "no tabs selected" state
		if(tabIndex == -1) {return;}
		
		//clear selections
		core().sidePanelSelect(null);
					
		// Tab 0 holds the non-Petri diagram and every other tab is a Petri-net tab. Switching to
		// tab 0 leaves the controller's agent and canvas unchanged.
		boolean isPetri = tabIndex != 0;
		
		DiagramCanvas canvas = _diagramPanel.canvasForTab(_diagramPanel.selectedTab());
		core().displayPetriNet(isPetri, canvas);
		
		if(isPetri) {
			_petriNetController.setDiagram(canvas);
			_petriNetController.setAgent(
					_diagramPanel.agentModelForTab(_diagramPanel.selectedTab()));
		}
	}

/* ======================== ~[Controller API]~ ======================== */
	
	public void addPetriDiagramInputEventListener(PInputEventListener listener) {
		// Only canvases opened after this call receive the listener.
		_inputListeners.add(listener);
	}
	
	public PetriNetDiagramController petriNetController() { 
		return _petriNetController; 
	}
	
	/**
	 * This is the agent of the Petri tab opened or selected most recently, even while tab 0 is
	 * shown.
	 */
	public AgentProtocol currentPetriNetAgent() {
		return _petriNetController.agent();
	}
	
}
