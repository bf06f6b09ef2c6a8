/*
 * Coordinates the diagram editor. It holds the shared selection, the clipboard, the undo manager
 * and the key listeners, and it tracks which of three views is showing: the agent diagram, an
 * agent's detail or a Petri net. Nodes are built through model factories and wrapped in commands
 * that are pushed onto the undo manager. Arcs come straight from the arc factory and no command is
 * recorded for them. Two view flags choose which datasources the component and message panels get.
 * initSelectionControllers must run before any view toggle, and setTabController must run before
 * any tab call, because both dereference fields that start out null.
 */
package controller;

import command.UndoManager;
import command.impl.AddNodeCommand;
import command.impl.RemoveNodeCommand;

import controller.sub.Selectable;
import controller.sub.Selection;
import controller.sub.SelectionChangeObserver;

import datasource.component.AgentComponentDatasource;
import datasource.component.AgentMessageDatasource;
import datasource.component.AssistantComponentDatasource;
import datasource.component.AssistantMessageDatasource;
import datasource.component.PertiNetComponentDatasource;
import datasource.component.PertiNetMessageDatasource;

import diagram.arcs.Arc;
import diagram.arcs.ArcFactory;
import diagram.context.ControllNode;
import diagram.context.IDiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;
import diagram.nodes.agent.AgentNode;
import diagram.nodes.agent.ReasonerNode;

import gui.ComponentButton;
import gui.ComponentPanel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import model.ComponentType;
import model.ModelFactory;
import model.SimModel;
import model.petri.PetriNodeModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.protocol.AssistantProtocol;
import model.protocol.SimComponentProtocol;

import org.piccolo2d.util.PDimension;

import util.Util;

public class CoreController {

    public CoreController() {

    }

/***********************************
************  SELECTION  ************
***********************************/
    
    private Selection _selection = new Selection();
    
    // AGENT DIAGRAM
    
    public boolean isDisplayngAgentDiagram() { return !_displayngAgentDetail && !_displayingPetriNet; }
    
    // AGENT DETAIL
    
    private boolean _displayngAgentDetail = false;
    /**
     * Agent detail counts as shown only while no Petri net is displayed. When both flags are true,
     * the Petri net view wins, which matches the precedence in resetSelectionControllers.
     */
    public boolean isDisplayngAgentDetail() { return _displayngAgentDetail && !_displayingPetriNet; }
    
    public void displayAgentDetail(AgentNode agent) {
        // Repeat calls are no-ops. While a detail is already open, a request for a different agent
        // is ignored until hideAgentDetail runs.
        if (_displayngAgentDetail) { return; }
        
        _displayngAgentDetail = true;
        _selection.selectAgentDetail(agent);
        // The panels are rebuilt here, so initSelectionControllers must already have set
        // _componentView and _messageView.
        resetSelectionControllers();
    }
    
    public void hideAgentDetail() {
        if (!_displayngAgentDetail) { return; }
        
        _displayngAgentDetail = false;
        _selection.selectAgentDetail(null);
        resetSelectionControllers();
    }
    
    // PETRI NET
    
    private boolean _displayingPetriNet = false;
    public boolean isDisplayngPetriNet() { return _displayingPetriNet; }
    
    public void displayPetriNet(boolean displayPetriNet, IDiagramCanvas canvas) {
        // Only a real change of the flag rebuilds the panel datasources. Passing the current value
        // again does nothing.
        if (_displayingPetriNet == displayPetriNet) { return; }
        
        _displayingPetriNet = displayPetriNet;
        resetSelectionControllers();
    }

    private TabsController _tabController;
    public void setTabController(TabsController tabController) {
        _tabController = tabController;
    }

    public void openPetriNetInTab(AgentProtocol agentModel) {
        // _tabController is null until setTabController is called, so that call must come first.
        _tabController.openTab(agentModel);
    }
    
    public void renameTab(String originalName, String newName) {
        _tabController.renameTab(originalName, newName);
    }
    
    public AgentProtocol currentPetriNetAgent() {
        // The tab controller is asked only while the Petri net view is showing. In the agent
        // diagram and detail views the result is null.
        if (isDisplayngPetriNet()) {
            return _tabController.currentPetriNetAgent();
        }
        
        return null;
    }
    
    
    public void clearSelection() {
        _selection.clearSelection();
    }
    
    public void select(Selectable selectable) {
        _selection.select(selectable);
    }
    
    public void select(List<Selectable> selection) {
        _selection.select(selection);
    }
    
    public void deselect(Selectable selectable) {
        _selection.deselect(selectable);
    }
    
    public void translateSelection(PDimension translation) {
        // Only DiagramNode selections move, by width as dx and height as dy. Any other Selectable
        // in the set is left in place.
        for (Selectable selectable : _selection.selected()) {
            if (selectable instanceof DiagramNode) {
                ((DiagramNode)selectable).translate(translation.width, translation.height);
            }
        }
    }
    
    public Set<Selectable> selected() {
        return _selection.selected();
    }
    
    public void addSelectionChangeObserver(SelectionChangeObserver observer) {
        _selection.addSelectionChangeObserver(observer);
    }

    public void sidePanelSelect(ComponentButton selectedComponent) {
        _selection.sidePanelSelect(selectedComponent);
    }
    
    public ComponentType sidePanelSelectionType() {
        return _selection.sidePanelSelectionType();
    }
    
/*******************************
********** NODES ***************
*******************************/
    
    public DiagramNode createAgentAtPoint(ComponentType nodeType, Point2D point, IDiagramCanvas parent) {
        // The new agent model is named after the type's string form, and its bounds are centred on
        // the given point before a view node is built for it.
        AgentProtocol agentModel = ModelFactory.sharedFactory().makeAgentModel(nodeType, nodeType.toString());
        Util.setBoundsCenter(agentModel, point);
        
        return createNode(agentModel, parent);
    }
    
    /**
     * agentId ties the new assistant to the agent that owns it.
     */
    public DiagramNode createAssistantAtPoint(ComponentType nodeType, Point2D point, IDiagramCanvas parent, long agentId) {
        AssistantProtocol assistantModel = ModelFactory.sharedFactory().makeAssistantModel(nodeType, nodeType.toString(), agentId);
        Util.setBoundsCenter(assistantModel, point);
        
        return createNode(assistantModel, parent);
    }
    
    public DiagramNode createPetriNode(ComponentType nodeType, Point2D point, IDiagramCanvas parent, long agentId) {
        PetriNodeModel petriModel = ModelFactory.sharedFactory().makePetriModel(nodeType, nodeType.toString(), agentId);
        Util.setBoundsCenter(petriModel, point);
        
        return createNode(petriModel, parent);
    }
    
    public DiagramNode createReferenceNode(Point2D point, IDiagramCanvas parent, SimComponentProtocol original) {
        // The factory may yield no model for the original. In that case no node is created and
        // null is returned.
        SimComponentProtocol model = ModelFactory.sharedFactory().makeReferenceModel(original);
        
        if (model != null) {
            Util.setBoundsCenter(model, point);
            
            DiagramNode node =  createNode(model, parent);
            // Only references to assistant types get the reference flag here. References to agents
            // are returned without it.
            if (node != null && original.type().isAssistant()) {
                node.setReference(true);
            }
            return node;
        }

        return null;
    }

    public DiagramNode createNode(SimComponentProtocol model, IDiagramCanvas parent) {
        // The command builds the node when executed and is then registered, so undo can remove the
        // node again. The node is redrawn only after registration.
        AddNodeCommand command = new AddNodeCommand(model, parent);
        DiagramNode node = command.execute();
        undoManager().addCommand(command);
        
        node.redraw();
        return node;
    } 
    
    public void removeNode(DiagramNode node) {
        // Reasoner and control nodes are refused silently, and nothing is added to the undo
        // history for them.
        if (node instanceof ReasonerNode || node instanceof ControllNode) { return; }
        
        RemoveNodeCommand command = new RemoveNodeCommand(node);
        command.execute();
        undoManager().addCommand(command);
        
    }
    
    /*******************************
    ************ ARCS **************
    *******************************/

    public Arc createArc(ComponentType arcType, DiagramNode source, DiagramNode destination) {
        // Arcs come straight from the factory, and no command is pushed onto the undo manager for
        // them.
        return ArcFactory.sharedFactory().makeArc(arcType, source, destination);
    }
        
    public Arc createPetriArc(ComponentType arcType, DiagramNode source, DiagramNode destination, long agentId) {
        return ArcFactory.sharedFactory().makePetriArc(arcType, source, destination, agentId);
    }
    
    public Arc createArc(ArcProtocol model) {
        // Both end views are looked up by the internal ids of the model's endpoints, so those
        // nodes must already exist in the view model.
        DiagramNode source = ViewModel.model().nodeViewWithId(model.source().internalId());
        DiagramNode destination = ViewModel.model().nodeViewWithId(model.destination().internalId());
        
        return ArcFactory.sharedFactory().makeArc(model, source, destination);
    }
    
    public Arc createArc(ArcProtocol model, DiagramNode source, DiagramNode destination) {

        return ArcFactory.sharedFactory().makeArc(model, source, destination);
    }

    public void removeArc(Arc arc) {
        // The model is read before the view is detached, then removed from the data model. No undo
        // command is recorded.
        ArcProtocol model = arc.model();
        arc.removeFromParent();
        
        model.removeFromModel();
    }
    
/*******************************
******** SUB CONTROLLERS *******
*******************************/
    
    private ComponentPanel _componentView;
    private ComponentPanel _messageView;
    
    private ComponentSelectionController _componentSelectionController;
    private ComponentSelectionController _messageSelectionController;
    
    /**
     * Each panel gets its own selection controller, and both observe the shared selection.
     */
    public void initSelectionControllers(ComponentPanel componentView, ComponentPanel messageView) {
        _componentView = componentView;
        _messageView = messageView;
        
        _componentSelectionController = new ComponentSelectionController(this);
        _messageSelectionController = new ComponentSelectionController(this);
        // The datasources are filled before the controllers are registered as selection observers.
        resetSelectionControllers();
        
        _selection.addSelectionChangeObserver(_componentSelectionController);
        _selection.addSelectionChangeObserver(_messageSelectionController);
    }
    
    private void resetSelectionControllers() {
        // Precedence is Petri net, then agent detail, then agent diagram. With both flags true the
        // Petri datasources are used.
        _componentView.setDatasource(
               _displayingPetriNet    ? new PertiNetComponentDatasource(_componentSelectionController) :
               _displayngAgentDetail  ? new AssistantComponentDatasource(_componentSelectionController) :
                                        new AgentComponentDatasource(_componentSelectionController)
        );
        
        _messageView.setDatasource(
                _displayingPetriNet     ? new PertiNetMessageDatasource(_messageSelectionController) : 
                _displayngAgentDetail   ? new AssistantMessageDatasource(_messageSelectionController) :
                                          new AgentMessageDatasource(_messageSelectionController)
        );
    }
    
/************************************
*********** KEYBOARD HANDLING *******
************************************/
    
    private List<KeyAdapter> _keyListeners = new LinkedList<KeyAdapter>();
    
    public void addKeyListener(KeyAdapter keyListener) {
        _keyListeners.add(keyListener);
    }
    
    public void removeKeyListener(KeyAdapter keyListener) {
        // LinkedList.remove drops only the first match, and addKeyListener does not reject
        // duplicates.
        _keyListeners.remove(keyListener);
    }
    
    public void handleKeyEvent(KeyEvent event) {
        // Each event goes to keyPressed of every listener in registration order, whatever key
        // event type it is.
        for (KeyAdapter listener : _keyListeners) {
            listener.keyPressed(event);
        }
    }
    
/* UNDO MANAGER */
    
    private UndoManager _undoManager = new UndoManager();
    
    public UndoManager undoManager() {
        return _undoManager;
    }
    
    public void undo() {
        _undoManager.undo();
    }
    
    public void redo() {
        _undoManager.redo();
    }
    
    
/* COPY & PASTE */

    private Set<Selectable> _clipboard = new HashSet<Selectable>();
    
    public void copy() {
        // The clipboard holds references to the selected live nodes, not snapshots. Copies are
        // only made at paste time. Non-node selections are dropped.
        _clipboard.clear();
        for (Selectable sel : _selection.selected()) {
            if (sel instanceof DiagramNode) {
                _clipboard.add(sel);
            }
        }
    }
    
    public void paste() {
        // The selection is cleared first so that only the pasted copies end up selected.
        clearSelection();

        for (Selectable sel : _clipboard) {
            // createCopy may return null, and such entries are skipped.
            DiagramNode node = ((DiagramNode)sel).createCopy();
            if (node != null) {
                node.translate(50, 50);
                select(node);
            }
        }
        
        // Re-copying puts the fresh copies on the clipboard, so pastes cascade. A node at
        // (100,100) is pasted at (150,150), and pasting again places it at (200,200).
        copy();
    }
    
/* DATA SOURCES */
    
    public Collection<AgentProtocol> agents() {
        // Agent and assistant lookups both read from the shared SimModel instance.
        return SimModel.model().agents();
    }
    
    public Collection<AssistantProtocol> assistantsForAgent(long agentId) {
        return SimModel.model().assistantsForAgent(agentId);
    }
}
