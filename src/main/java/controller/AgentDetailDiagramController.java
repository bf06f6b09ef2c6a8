/*
 * Drives the zoomed-in view of one agent's detail node, where assistants are placed and linked by
 * arcs. Selecting an agent makes its detail node the diagram, loads that agent's assistants and
 * their arcs, expands the node, zooms onto the agent and hides the agent node. Escape, a double
 * click on empty space, or a press outside the detail's bounds hides it again. shrink is given
 * this controller as its activity delegate, so activityFinished removes the detail node and its
 * assistants. Nodes and arcs made here are scaled by the detail's component scale, and input is
 * ignored unless the core reports the detail as displayed.
 */
package controller;

import diagram.arcs.Arc;
import diagram.context.IDiagramCanvas;
import diagram.context.TextNode;
import diagram.nodes.AssistantNode;
import diagram.nodes.DiagramNode;
import diagram.nodes.agent.AgentDetailNode;
import diagram.nodes.agent.AgentNode;

import gui.NotificationCenter;

import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

import model.ComponentType;
import model.protocol.ArcProtocol;

import org.piccolo2d.PNode;
import org.piccolo2d.activities.PActivity;
import org.piccolo2d.event.PInputEvent;

public class AgentDetailDiagramController extends BaseDiagramController implements PActivity.PActivityDelegate {

	/**
	 * Detail node being shown, set by agentDetailSelectionChanged or setAgentDetail; it must be
	 * set before loadModel, expandAgentDetail or any input handler runs.
	 */
	private AgentDetailNode _agentDetail;
	
	public AgentDetailDiagramController(CoreController core) {
		super(core);
	}

	@Override
	public void loadModel() {
		_agentDetail.setTitle(_agentDetail.name());
		
		// Only assistants looked up by this agent's id are loaded, and loadComponents skips
		// removed ones.
		List<DiagramNode> assistants = loadComponents(core().assistantsForAgent(_agentDetail.id()));
	
		// Arcs are gathered from every loaded assistant's model with no filter on direction,
		// unlike the agent diagram, which keeps only outgoing agent-to-agent arcs.
		List<ArcProtocol> arcs = new LinkedList<ArcProtocol>();
		for (DiagramNode assistant: assistants)
			for (ArcProtocol arc: assistant.model().arcs())
				arcs.add(arc);
			
		loadArcs(arcs);
	}
	
	public void unloadModel() {
		// Assistants are collected into a separate list first, so removing them does not change
		// children() while it is being iterated.
		List<AssistantNode> assistants = new LinkedList<AssistantNode>();
		for (PNode node: _agentDetail.children())
			if (node instanceof AssistantNode)
				assistants.add((AssistantNode)node);
		
		for (AssistantNode assistant: assistants)
			assistant.removeFromParent();
	}
	
	@Override
	public void voidSelected(PInputEvent event) {
		PNode node = event.getPickedNode();
		
		// A double click on anything but a TextNode closes the detail; other clicks fall through
		// to the base handling, which clears the selection.
		if (event.getClickCount() == 2 && !(node instanceof TextNode))  
			hideDetail();
		else
			super.voidSelected(event);
	}
	
	@Override
	public DiagramNode createNodeAtPoint(ComponentType nodeType, Point2D point, IDiagramCanvas parent) {
		// The agent id ties the new assistant to this detail. Its size is then multiplied by
		// componentScale and truncated, e.g. 100x60 at scale 0.5 becomes 50x30.
		DiagramNode node = core().createAssistantAtPoint(nodeType, point, parent, _agentDetail.id());
		node.resizeNode((int)(node.width() * _agentDetail.componentScale()), (int)(node.height() * _agentDetail.componentScale()));
		
		// New assistants are wired to the agent's reasoner automatically: instant ones get an
		// execute arc, continual ones a startFinish arc, and a type that is both gets both.
		if (node.type().isInstantAssistant()) {
			Arc executeArc = createArc(ComponentType.execute, _agentDetail.reasoner(), node);
			executeArc.redraw();
		}
		if (node.type().isContinualAssistant()) {			
			Arc startFinishArc = createArc(ComponentType.startFinish, _agentDetail.reasoner(), node);
			startFinishArc.redraw();
		}
		return node;
	}

	@Override
	public Arc createArc(ComponentType arcType, DiagramNode source, DiagramNode destination) {
		// Both createArc overloads apply the same scale, so arcs loaded from models match arcs
		// drawn by hand.
		Arc arc = super.createArc(arcType, source, destination);
		arc.setScale(_agentDetail.componentScale());
		return arc;
	}
	
	@Override
	public Arc createArc(ArcProtocol arcModel) {
		Arc arc = super.createArc(arcModel);
		arc.setScale(_agentDetail.componentScale());
		return arc;
	}
	
	@Override
	public boolean canConnectNodes(Arc arc, DiagramNode source, DiagramNode destination) {
		// Before the generic type check, a second execute arc from the same source into an instant
		// assistant is refused, as is a second startFinish arc into a continual assistant. Any
		// existing common arc of that type is enough to reject.
		if (arc.type() == ComponentType.execute && destination.type().isInstantAssistant()) {
			if (1 <= arcCountOfType(ComponentType.execute, source, destination)) {
				NotificationCenter.sharedCenter().showErrorStatus("An instant assistant can only receive one execute message");
				return false;
			}
		} else if (arc.type() == ComponentType.startFinish && destination.type().isContinualAssistant()) {
			if (1 <= arcCountOfType(ComponentType.startFinish, source, destination)) {
				NotificationCenter.sharedCenter().showErrorStatus("A continual assistant can only receive one start message");
				return false; 
			}
		}
		
		return super.canConnectNodes(arc, source, destination);
	}

	/**
	 * Counts the arcs of one type among the pair's common arcs; a pair with no arcs gives 0.
	 */
	public int arcCountOfType(ComponentType type, DiagramNode source, DiagramNode destination) {
		int arcCount = 0;
		
		for (Arc arc: source.commonArcs(destination))
			if (arc.type() == type) {
				arcCount++;
			}
		
		return arcCount;
	}
	
	private void hideDetail() {
		// Clears the side panel choice, so arc-drawing or placement mode does not survive the
		// close.
		core().sidePanelSelect(null);
		shrinkAgentDetail();
	}
	
	public void expandAgentDetail() {
		// The model is loaded before expand, so the assistants are in place when the node grows.
		// The agent node is then hidden, so only the detail shows.
		loadModel();
		_agentDetail.expand();
		diagram().zoomTo(_agentDetail.myAgent());
		core().clearSelection();
		
		_agentDetail.myAgent().setVisible(false);
	}
	
	public void shrinkAgentDetail() {
		// finally makes core().hideAgentDetail run even if shrinking or zooming throws, so the
		// core always leaves detail mode.
		try {
			_agentDetail.shrink(this);
			diagram().zoomFrom(_agentDetail.myAgent());
			_agentDetail.myAgent().setVisible(true);
		} finally {
			core().hideAgentDetail();
		}
	}
	
	@Override
	public void activityStarted(PActivity activity) {
	}

	@Override
	public void activityStepped(PActivity activity) {
	}

	@Override
	public void activityFinished(PActivity activity) {
		// Runs when the shrink animation ends. It detaches the detail and strips its assistants,
		// so the next loadModel starts from an empty detail.
		_agentDetail.removeFromParent();
		unloadModel();
	}
	
	@Override
	public void panelSelectionChanged(ComponentType componentType) {
		// While the detail is shown, choosing an agent type in the side panel is cancelled. No
		// super call is made, so the diagram selection is not cleared here.
		if (core().isDisplayngAgentDetail() && componentType != null && componentType.isAgent())
			core().sidePanelSelect(null);
	}
	
	@Override
	public void agentDetailSelectionChanged(AgentNode selectedAgent) { 
		// A null agent is ignored. The detail becomes this controller's diagram, which also moves
		// the selection rectangle onto it, before expanding.
		if (selectedAgent != null) {
			_agentDetail = selectedAgent.detail();
			setDiagram(_agentDetail);
			expandAgentDetail();
		}
	}

	public AgentDetailNode agentDetail() {
		return _agentDetail;
	}

	public void setAgentDetail(AgentDetailNode agentDetail) {
		_agentDetail = agentDetail;
	}
	
	
	// MouseObserverDelegate
	@Override
	public void mousePressed(PInputEvent event) {
		if (core().isDisplayngAgentDetail()) {
			// A press outside the detail's global bounds closes it instead of starting a
			// selection.
			if (!_agentDetail.getGlobalBounds().contains(event.getPosition())) {
				hideDetail();
			} else {
				super.mousePressed(event);
			}
		}
	}
	@Override
	public void mouseDragged(PInputEvent event) {
		if (core().isDisplayngAgentDetail()) {
			super.mouseDragged(event);
		}
	}
	@Override
	public void mouseReleased(PInputEvent event) {
		if (core().isDisplayngAgentDetail()) {
			super.mouseReleased(event);
		}
	}

	@Override
	public void keyPressed(PInputEvent event) {
		if (core().isDisplayngAgentDetail()) {
			switch (event.getKeyCode()) {
			// Escape hides the detail, but the event still reaches super.keyPressed, so delete and
			// shortcut handling run as well.
			case 27: //esc
				hideDetail();
				break;
			}
			super.keyPressed(event);
		}
	}
}
