/*
 * Edits the Petri net of a single agent, set through setAgent. Nearly every method dereferences
 * that agent, so setAgent must be called first. loadModel fills an empty net from the agent's
 * default file on the Swing event thread, rebuilding the node views and then the arcs. Without a
 * file it builds a fresh container with one code transition. Node creation, arc connection and
 * removal apply the net's rules: places link only through transitions, arcs from external places
 * are routed through the code transition, and paired arcs are removed together. Edits set the
 * updated flag, which unloadModel checks before it offers to save and then clears the net. Mouse
 * and key events are passed on only while the core controller shows the Petri net.
 */
package controller;

import controller.sub.Selectable;

import diagram.arcs.Arc;
import diagram.arcs.petri.PetriArc;
import diagram.context.ControllNode;
import diagram.context.IDiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;
import diagram.nodes.perti.ContainerNode;
import diagram.nodes.perti.TransitionNode;

import gui.NotificationCenter;

import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import model.ComponentType;
import model.SimModel;
import model.petri.MessagePostType;
import model.petri.PetriArcModel;
import model.petri.TransitionCondition;
import model.petri.TransitionModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.protocol.AssistantProtocol;
import model.proxy.AgentModelProxy;
import model.proxy.BaseProxy;

import org.piccolo2d.event.PInputEvent;

import persistance.AbaGraphSerializer;

import util.Point;
import util.Util;

public class PetriNetDiagramController extends BaseDiagramController {

    /**
     * Stays null until setAgent is called. loadModel, unloadModel and the node and arc methods all
     * read it.
     */
    private AgentProtocol _myAgent = null;
    
    public PetriNetDiagramController(CoreController coreController) {
        super(coreController);
    }

    
    @Override
    public void loadModel() {  
        // Loading happens only when the Petri model is empty. A net that is still populated,
        // because unloadModel was not called, is left as it is.
        if (_myAgent.petriModel().nodeCount() == 0) {
            AbaGraphSerializer loader = new AbaGraphSerializer(_myAgent);
            
            if (loader.defaultFile().exists()) {
                NotificationCenter.sharedCenter().showWarningStatus("Loading " + _myAgent.name() + "...");
                // The file is read later on the Swing event thread, so loadModel returns before
                // any node exists, after posting the warning status.
                SwingUtilities.invokeLater(() -> {
                    try {
                        loader.loadFromFile(loader.defaultFile());
            
                        // Only the assistant and transition lists are kept. Transitions are needed
                        // to collect the arcs, and the other two calls just create views.
                        List<DiagramNode> assistants = loadComponents(_myAgent.subcomponents());
                        List<DiagramNode> transitions = loadComponents(_myAgent.petriModel().transitions());
                                           loadComponents(_myAgent.petriModel().agentReferences());
                                           loadComponents(_myAgent.petriModel().absorbtions());
                        
                        Util.visit(assistants, assistant -> {
                            if (SimModel.isProxy(assistant.model())) {
                                assistant.setReference(true);
                            }
                        });
            
                        // Arcs are gathered from every transition into a set, so an arc that
                        // appears more than once is built once.
                        Set<ArcProtocol> arcs = new HashSet<ArcProtocol>();
            
                        for (DiagramNode transition : transitions) {
                            for (ArcProtocol arcModel : transition.model().arcs()) {
                                arcs.add((arcModel));
                            }
                        }
                        
                        for (ArcProtocol arcModel : arcs) {
                            PetriArcModel petriArcModel = (PetriArcModel)arcModel;
                            
                            // createArc may reassign the port indices. They are read first and
                            // written back so the saved ordering survives, and the arc is then
                            // redrawn.
                            int sourceIndex = petriArcModel.sourceIndex();
                            int destinationIndex = petriArcModel.destinationIndex();
                            
                            Arc arc = createArc(arcModel);

                            petriArcModel.setSourceIndex(sourceIndex);
                            petriArcModel.setDestinationIndex(destinationIndex);
                            arc.redraw();
                        }
            
                        // The container is set up after all nodes exist. It also adds a code
                        // transition if the file contained none.
                        setupContainer();
                        NotificationCenter.sharedCenter().showStatus(_myAgent.name() + " loaded");
                    } catch (RuntimeException ex) {
                        NotificationCenter.sharedCenter().showErrorStatus("Failled to load " + _myAgent.name() + ".xml");
                        ex.printStackTrace();
                    }
                });
            } else {
                // Without a saved file the net starts fresh, and every subcomponent of the agent
                // is marked removed.
                setupContainer();
                
                Util.visit(_myAgent.subcomponents(), component -> component.setRemoved(true));
            }
        }
    }
    
    
    private void setupContainer() {
        // A net with no transitions gets a code transition at (360, 200) with a height of 1000,
        // registered in the Petri model.
        if (_myAgent.petriModel().transitions().isEmpty()) {
            TransitionNode transition = (TransitionNode)core().createPetriNode(ComponentType.transition, new Point(360, 200), diagram(), _myAgent.internalId());
            transition.setHeight(1000);
            transition.setCondition(TransitionCondition.Code);
            transition.redraw();
            
            _myAgent.petriModel().addTransition(transition.model());
        }
            
        // Any existing container is detached first, so repeated setup does not stack containers.
        if (_myAgent.petriModel().container() != null) {
            _myAgent.petriModel().container().removeFromParent();
        }
        
        ContainerNode container = new ContainerNode(_myAgent, _myAgent.name(), diagram());
        container.lowerToBottom();
        
        // Setup work does not count as a user edit, so it alone never triggers the save prompt.
        setUpdated(false);
    }
    

    
    public void unloadModel() {
        // The prompt appears only after an edit. Whatever the answer, the selection and the net
        // are cleared, so the next loadModel sees zero nodes and reads the file again.
        if (isUpdated()) {
            boolean save = NotificationCenter.sharedCenter().showConfirmationNotification("Save ABAgraph", "Save changes in " + _myAgent.name() + "?");
            
            if (save) {
                AbaGraphSerializer agentSerializer = new AbaGraphSerializer(_myAgent);
                agentSerializer.saveToFile(agentSerializer.defaultFile());
                NotificationCenter.sharedCenter().showStatus("File saved");
            }
        }
        
        core().clearSelection();
        _myAgent.petriModel().clear();
        
    }
    
    public AgentProtocol agent() {
        return _myAgent;
    }
    
    public void setAgent(AgentProtocol agent) {
        _myAgent = agent;
    }
    
    private void updateContainerSize() {
        _myAgent.petriModel().container().updateSize();
    }
    
    @Override
    public DiagramNode createNodeAtPoint(ComponentType nodeType, Point2D point, IDiagramCanvas parent) {
        // The flag is set even when creation fails below and null is returned.
        setUpdated(true);
        
        DiagramNode node = null;
        if (nodeType.isPetriNetComponent()) {
            node = core().createPetriNode(nodeType, point, parent, _myAgent.internalId());
        } else if (nodeType.isAgent()) {
            // The first agent of the same type that is not this agent, not removed and not a proxy
            // is referenced. The reference model is registered as an agent reference of this net.
            AgentProtocol agentModel = Util.findFirst(core().agents(), agent ->       agent.type() == nodeType 
                                                                            && agent != _myAgent
                                                                            && !agent.isRemoved()
                                                                            && !SimModel.isProxy(agent));
            
            if (agentModel == null) {
                NotificationCenter.sharedCenter().showErrorStatus("No " + nodeType.toString() + " exists");
                return null;
            }
            
            node = core().createReferenceNode(point, parent, agentModel);
            _myAgent.petriModel().addAgentReference((AgentModelProxy)node.model());
        } else if (nodeType == ComponentType.reference) {
            // A generic reference always targets the first non-removed, non-proxy petri-place
            // assistant of this agent. The user does not pick it.
            List<AssistantProtocol> components = Util.filter(SimModel.model().assistantsForAgent(_myAgent.internalId()), 
                                                                 candidate -> candidate.type().isPetriPlace() && !candidate.isRemoved() && !SimModel.isProxy(candidate));

            if (components.isEmpty()) {
                NotificationCenter.sharedCenter().showErrorStatus("Can't create reference. Agent has no components");
                return null;
            }
            
            AssistantProtocol component = components.iterator().next();

            node = core().createReferenceNode(point, parent, component);
        } else {
            // Any other type becomes a new assistant owned by this agent.
            node = core().createAssistantAtPoint(nodeType, point, parent, _myAgent.internalId());
        }

        // The container is resized after every successful addition. The error returns above skip
        // this.
        updateContainerSize();
        return node;
    }
    
    
    @Override
    public void removeNode(DiagramNode node) {
        super.removeNode(node);
        
        // Agent references are also dropped from the net's reference list by internal id, after
        // the base removal.
        if (node.model() instanceof AgentModelProxy) {
            _myAgent.petriModel().removeAgentReference(node.model().internalId());
        }
    
        updateContainerSize();
    }
    
    @Override
    public void nodeReleased(Selectable node, PInputEvent event) {
        // A double-click on a transition doubles its height, and with Alt held it halves it. 1000
        // becomes 2000 or 500, and an odd height such as 25 halves to 12 after the int cast.
        if (node instanceof TransitionNode && event.getClickCount() == 2) {
            double multiplier = event.isAltDown() ? 0.5 : 2;
            DiagramNode transition = (DiagramNode)node;
            transition.resizeNode(transition.width(), (int)(transition.height() * multiplier));
            
            updateContainerSize();
            return;
        }
        
        super.nodeReleased(node, event);
        // After a place is released, the transitions on its first input arc and first output arc
        // reorder their arcs. The casts rely on canConnectNodes refusing place-to-place links, so
        // the far end is a transition.
        if (node instanceof DiagramNode && !(node instanceof TransitionNode)) {
            DiagramNode place = (DiagramNode)node;
            
            if (!place.inputArcs().isEmpty()) {
           
                TransitionNode transition = (TransitionNode)(place.inputArcs().get(0)).source();
                // Code transitions reorder all their code arcs. Other transitions reorder only the
                // side that touches the place.
                if (transition.model().condition() == TransitionCondition.Code) {
                    transition.orderCodeArcs();
                } else {
                    transition.orderOutputArcs();
                }
            }
            
            if (!place.outputArcs().isEmpty()) {
                
                TransitionNode transition = (TransitionNode)(place.outputArcs().get(0)).destination();
                if (transition.model().condition() == TransitionCondition.Code) {
                    transition.orderCodeArcs();
                } else {
                    transition.orderInputArcs();
                }
            }
        }
    }	
    
    @Override
    public void nodeDoubleClick(DiagramNode node) {
        // Double-clicking a proxy selects the view of the component it stands for, and pans the
        // canvas only when that component's centre is off-screen.
        if (SimModel.isProxy(node.model())) {
            core().clearSelection();

            DiagramNode component = ViewModel.model().nodeViewWithId(
                    ((BaseProxy)node.model()).myComponent().internalId()
            );
            
            core().select(component);
            if (!diagram().viewBounds().contains(component.center())) {
                diagram().panTo(component.center());
            }
        }

    }
    
    @Override
    public Arc createArc(ComponentType arcType, DiagramNode source, DiagramNode destination) {
        return core().createPetriArc(arcType, source, destination, _myAgent.internalId());
    }
    
    
    @Override
    public Arc connectArc(Arc arc, DiagramNode source, DiagramNode destination) {

        boolean reorder = true;
        TransitionModel codeTransitionModel = Util.findFirst(_myAgent.petriModel().transitions(), transition -> transition.condition() == TransitionCondition.Code);
        
        // The arc is connected directly when there is no code transition or no destination, when
        // it is a self-loop, when the source is not an external place, or when it already ends at
        // the code transition. Otherwise it is split into source to code transition and code
        // transition to destination.
        if (codeTransitionModel == null || destination == null || destination == source || !source.type().isExternalPetriPlace() || destination.model() == codeTransitionModel) {

        } else {
            
            DiagramNode codeTransition = ViewModel.model().nodeViewWithId(codeTransitionModel.internalId());
            // The check is made for the code transition to destination leg, not for the original
            // source to destination link.
            if (canConnectNodes(arc, codeTransition, destination)) {

                Arc firstArc = super.connectArc(arc, source, codeTransition);
                if (firstArc != null) {
                    // The second arc starts attached to a temporary control node at the origin.
                    // The recursive connectArc has the code transition as its source, which is not
                    // an external place, so it takes the direct path below.
                    Arc secondArc = createArc(ComponentType.petriArc, codeTransition, new ControllNode(diagram(),Point.zero()));
                    connectArc(secondArc, codeTransition, destination);

                    setupPostType(firstArc);
                    setupPostType(secondArc);
                    
                    ((TransitionNode)codeTransition).orderCodeArcs();
                    return firstArc;
                }
            }
        }
        
        // The base class may return null here. setupPostType tolerates that.
        Arc connectedArc = super.connectArc(arc, source, destination);
        setupPostType(connectedArc);
        
        // Transitions on either end re-sort their ports after the new connection.
        if (source instanceof TransitionNode) {
            ((TransitionNode)source).orderOutputArcs();
        }
        
        if (destination instanceof TransitionNode) {
            ((TransitionNode)destination).orderInputArcs();
        }
        
        return connectedArc;
    }
    
    @Override
    public void arcDoubleClick(Arc arc) {

    }
    
    @Override
    public void removeArc(Arc arc) {
        // On a code transition whose input and output counts match, arcs come in pairs. Removing
        // the output arc with sourceIndex 2 also removes the input arc with index 2.
        if (arc instanceof PetriArc && arc.source() instanceof TransitionNode) {
                TransitionNode transition = (TransitionNode)arc.source();
                if (    transition.model().condition() == TransitionCondition.Code && 
                        transition.outputArcs().size() == transition.inputArcs().size()) {
                    
                    Arc secondArc = transition.inputArcWithIndex(((PetriArc)arc).sourceIndex());
                    super.removeArc(secondArc);
                }
        }
        
        // The mirror case: an arc into a code transition takes the output arc with its
        // destinationIndex along with it.
        if (arc instanceof PetriArc && arc.destination() instanceof TransitionNode) {
            TransitionNode transition = (TransitionNode)arc.destination();
            if (    transition.model().condition() == TransitionCondition.Code && 
                    transition.outputArcs().size() == transition.inputArcs().size()) {
                
                Arc secondArc = transition.outputArcWithIndex(((PetriArc)arc).destinationIndex());
                super.removeArc(secondArc);
            }
        }
            
        super.removeArc(arc);
    }
    
    private void setupPostType(Arc arc) {
        if (arc == null) {
            return;
        }
        
        // An arc touching an external place other than an absorption that has no post type is
        // given Notice. An existing post type is kept.
        if (arc instanceof PetriArc && (arc.destination().type().isExternalPetriPlace() && arc.destination().type() != ComponentType.absorbtion) ||
                                       (arc.source()     .type().isExternalPetriPlace() && arc.source()     .type() != ComponentType.absorbtion) ) {
            
            PetriArc petriArc = (PetriArc)arc;
            petriArc.setPostType(petriArc.model().postType() == MessagePostType.None ? MessagePostType.Notice : petriArc.model().postType());
        }
    }
    
    
    @Override
    public boolean canConnectNodes(Arc arc, DiagramNode source, DiagramNode destination) {
        
        String errorMessage = null;
        
        // The rules are checked in order, and the first failure supplies the message. One end must
        // be a transition, and internal places are limited in how many arcs they can have on each
        // side.
        if (source.type() != ComponentType.transition && destination.type() != ComponentType.transition) {
            errorMessage = "Can't connect two places of a petri net, use a transition";
        } else if (source.type().isInternalPetriPlace() && 1 < source.outputArcs().size()) {
            errorMessage = "Places of a petri net can only have one output arc";
        } else if (destination.type().isInternalPetriPlace() && !destination.inputArcs().isEmpty()) {
            errorMessage = "Places of a petri net can only have one input arc";
        } else if ((source.type().isExternalPetriPlace() && !source.inputArcs().isEmpty()) || 
                    destination.type().isExternalPetriPlace() && !destination.outputArcs().isEmpty()) {
            errorMessage = "An external place can't have both input and output arcs";
        } else if (source.type() == ComponentType.absorbtion) {
            errorMessage = "Absorbtion can't have an output arc";
        }
        
        // A failed rule shows the message and returns false without running the base class checks.
        if (errorMessage != null) {
            NotificationCenter.sharedCenter().showErrorStatus(errorMessage);
            return false;
        }
        
        return super.canConnectNodes(arc, source, destination);
    }
    
    
    @Override
    public void mousePressed(PInputEvent event){
        // This controller ignores mouse and key input while the agent diagram or detail is
        // showing, because the core controller reports that no Petri net is displayed.
        if (core().isDisplayngPetriNet()) {
            super.mousePressed(event);
        }
    }
    
    @Override
    public void mouseDragged(PInputEvent event) {
        if (core().isDisplayngPetriNet()) {
            super.mouseDragged(event);
        }
    }
    
    @Override
    public void mouseReleased(PInputEvent event) {
        if (core().isDisplayngPetriNet()) {
            super.mouseReleased(event);
        }
    }
    
    @Override
    public void keyPressed(PInputEvent event) {
        if (core().isDisplayngPetriNet()) {
            super.keyPressed(event);
        }
    }

}
