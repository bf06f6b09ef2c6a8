/*
 * Manages the top-level diagram of agents. Loading builds agent nodes from the core and adds only
 * arcs that run from one agent to another. New agents are created at the click point, and a double
 * click opens an agent's Petri net or its detail view. Parent arcs that would form a loop or give
 * an agent a second parent are refused. Input reaches the base handlers only while the core
 * reports the agent diagram as displayed.
 */
package controller;

import diagram.arcs.Arc;
import diagram.context.DiagramCanvas;
import diagram.context.IDiagramCanvas;
import diagram.nodes.DiagramNode;
import diagram.nodes.agent.AgentNode;

import gui.NotificationCenter;

import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

import model.ComponentType;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;

import org.piccolo2d.event.PInputEvent;

public class AgentDiagramController extends BaseDiagramController {

	public AgentDiagramController(CoreController core, DiagramCanvas diagram) {
		super(core);
		// The canvas is fixed here, so input can be handled as soon as the controller exists.
		setDiagram(diagram);
	}

	@Override
	public void loadModel() {
		List<DiagramNode> agents = loadComponents(core().agents());

		// load only arcs between agents
		List<ArcProtocol> arcs = new LinkedList<ArcProtocol>();
		for (DiagramNode node: agents)
			for (ArcProtocol arc: node.model().arcs()) {
				// Each arc is taken only from its source agent and only if its destination is an
				// agent. So an arc between two agents is loaded once, and arcs into assistants are
				// left out.
				if (arc.source() == node.model() && arc.destination().type().isAgent())
					arcs.add(arc);
			}
		
		loadArcs(arcs);
		// loadArcs goes through createArc, which sets the updated flag, so it is reset here and a
		// fresh load does not count as an edit.
		setUpdated(false);
	}

	@Override
	public DiagramNode createNodeAtPoint(ComponentType nodeType, Point2D point, IDiagramCanvas parent) {
		setUpdated(true);
		return core().createAgentAtPoint(nodeType, point, parent);
	}

	@Override
	public void nodeDoubleClick(DiagramNode node) {
		if (node.type().isAgent()) {
			// Agents that use a Petri net open in a tab instead of the detail view.
			if (((AgentProtocol)node.model()).usePetriNet()) {
				core().openPetriNetInTab((AgentProtocol)node.model());
			} else {
				core().displayAgentDetail((AgentNode) node);
			}
		}
	}
	
	@Override
	public boolean canConnectNodes(Arc arc, DiagramNode source, DiagramNode destination) {
		if (arc.type() == ComponentType.parent &&
				source.type().isAgent() && destination.type().isAgent())
		{   // avoid parent loops
			// The arc's source is the child and its destination the parent. The walk climbs from
			// the new parent; reaching the source means a cycle. E.g. with A's parent B,
			// connecting B to A finds A's parent B, equal to the source, and refuses.
			AgentProtocol node = (AgentProtocol) destination.model();
			while (node.parent() != null) {
				node = node.parent();
				if (node.equals(destination.model()) || node.equals(source.model())) {
					NotificationCenter.sharedCenter().showErrorStatus("Parent loop");
					return false;
				}
			}
			// check if not already has parent
			for (ArcProtocol siblingArc: source.model().arcs()) {
				if (siblingArc.type() == ComponentType.parent && siblingArc != arc.model()) {
					if (siblingArc.source() == source.model()) {
						NotificationCenter.sharedCenter().showErrorStatus("An agent can't have more than one parent");
						return false;
					}
				}
			}
		}		
		return super.canConnectNodes(arc, source, destination);
	}

	@Override
	public void mousePressed(PInputEvent event) {
		if (core().isDisplayngAgentDiagram()) {
			super.mousePressed(event);
		}
	}
	@Override
	public void mouseDragged(PInputEvent event) {
		if (core().isDisplayngAgentDiagram()) {
			super.mouseDragged(event);
		}
	}
	@Override
	public void mouseReleased(PInputEvent event) {
		if (core().isDisplayngAgentDiagram()) {
			super.mouseReleased(event);
		}
	}

	@Override
	public void keyPressed(PInputEvent event) {
		if (core().isDisplayngAgentDiagram()) {
			super.keyPressed(event);
		}
	}
}
