package model.petri;

import diagram.nodes.perti.ContainerNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import model.SimModel;
import model.protocol.ArcProtocol;
import model.proxy.AgentModelProxy;

/**
 * The Petri net of one agent: its transitions, absorbtions and references to other agents, each
 * keyed by internal id, and the container drawn around them.
 */
public class PetriModel {

	private long _agentId;
	private Map<Long, TransitionModel> _transitions = new LinkedHashMap<>();
	private Map<Long, PetriAbsorbtionModel> _absorbtions = new LinkedHashMap<>();
	private Map<Long, AgentModelProxy> _agentReferences = new LinkedHashMap<>();
	private ContainerNode _container;

	public PetriModel(long agentId) {
		_agentId = agentId;
	}

	public Collection<TransitionModel> transitions() {
		return _transitions.values();
	}

	public Collection<PetriAbsorbtionModel> absorbtions() {
		return _absorbtions.values();
	}

	public Collection<AgentModelProxy> agentReferences() {
		return _agentReferences.values();
	}

	public ContainerNode container() {
		return _container;
	}

	public void setContainer(ContainerNode container) {
		_container = container;
	}

	public int nodeCount() {
		return _transitions.size() + _absorbtions.size() + _agentReferences.size();
	}

	/**
	 * Forgets the net: its nodes, and its arcs, which are taken out of the model and off their
	 * places.
	 */
	public void clear() {
		for (ArcProtocol arc : new ArrayList<>(SimModel.model().arcs())) {
			if (arc instanceof PetriArcModel && ((PetriArcModel) arc).myAgentId() == _agentId) {
				arc.removeFromModel();
			}
		}
		_transitions.clear();
		_absorbtions.clear();
		_agentReferences.clear();
	}

	public void addTransition(TransitionModel transition) {
		_transitions.put(transition.internalId(), transition);
	}

	public void removeTransition(long internalId) {
		_transitions.remove(internalId);
	}

	public void addAbsorbtion(PetriAbsorbtionModel absorbtion) {
		_absorbtions.put(absorbtion.internalId(), absorbtion);
	}

	public void removeAbsorbtion(long internalId) {
		_absorbtions.remove(internalId);
	}

	public void addAgentReference(AgentModelProxy reference) {
		_agentReferences.put(reference.internalId(), reference);
	}

	public void removeAgentReference(long internalId) {
		_agentReferences.remove(internalId);
	}
}
