/*
 * Turns model components into diagram node views, picking the node class from the component's
 * type. A single shared instance is created lazily and the constructor is private, so
 * sharedFactory is the only way to get one. makeNodeWithArcs also connects the new node to arc
 * views that already exist.
 */
package diagram.nodes;

import diagram.arcs.Arc;
import diagram.context.BaseDiagramFactory;
import diagram.context.IDiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.agent.ActionNode;
import diagram.nodes.agent.AdviserNode;
import diagram.nodes.agent.AgentNode;
import diagram.nodes.agent.DynamicAgentNode;
import diagram.nodes.agent.MonitorNode;
import diagram.nodes.agent.ProcessNode;
import diagram.nodes.agent.QueryNode;
import diagram.nodes.agent.SchedulerNode;
import diagram.nodes.perti.AbsorbtionNode;
import diagram.nodes.perti.TransitionNode;

import model.petri.TransitionModel;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

public class DiagramNodeFactory extends BaseDiagramFactory {
	//---------------
	//--   Setup   --
	//---------------
	
	private static DiagramNodeFactory _sharedNodeFactory;
	
	public static DiagramNodeFactory sharedFactory() {
		if (_sharedNodeFactory == null) {_sharedNodeFactory = new DiagramNodeFactory();}
		return _sharedNodeFactory;
	}
	
	//---------------
	//--  Factory  --
	//---------------
	
	public DiagramNode makeNode(SimComponentProtocol model,IDiagramCanvas parent){
		DiagramNode node = null;
		// Types not listed here leave node null, and null is returned.
		switch (model.type()) {
		case agent:
			node = new AgentNode(model, parent, model.name(), model.bounds());
			break;
		case dynamicAgent:
			node = new DynamicAgentNode(model, parent, model.name(), model.bounds());
			break;
		case process:
			node = new ProcessNode(model, parent, model.name(), model.bounds());
			break;
		case monitor:
			node = new MonitorNode(model, parent, model.name(), model.bounds());
			break;
		case scheduler:
			node = new SchedulerNode(model, parent, model.name(), model.bounds());
			break;
		case action:
			node = new ActionNode(model, parent, model.name(), model.bounds());
			break;
		case adviser:
			node = new AdviserNode(model, parent, model.name(), model.bounds());
			break;
		case query:
			node = new QueryNode(model, parent, model.name(), model.bounds());
			break;
		case absorbtion:
			node = new AbsorbtionNode(model, parent, model.name(), model.bounds());
			break;
		case transition:
			// Transition nodes need the model cast to TransitionModel.
			node = new TransitionNode((TransitionModel)model, parent, model.name(), model.bounds());
			break;
		default:
			break;
		}
		return node;
	}
	
	public DiagramNode makeNodeWithArcs(SimComponentProtocol model,IDiagramCanvas parent){
		DiagramNode node = makeNode(model, parent);
		addArcs(model, node);
		return node;
	}
	
	//------------------
	//--  Sub-Methods --
	//------------------
	
	private void addArcs(SimComponentProtocol nodeModel, DiagramNode node) {
		for (ArcProtocol arcModel : nodeModel.arcs()) {
			// The arc view is looked up by internal id. The source test comes first, so an arc
			// from the node to itself only gets its source set.
			Arc arcView = ViewModel.model().arcViewWithId(arcModel.internalId());
			if (arcModel.source() == nodeModel) {
				arcView.setSource(node);
			} else if (arcModel.destination() == nodeModel) {
				arcView.setDestination(node);
			}
		}
	}
	
	private DiagramNodeFactory() {}
}
