/*
 * Global registry of the simulation model, reached through model() and replaced wholesale by
 * init(). It holds components and arcs keyed by internal id, plus a separate set of agents. add
 * and remove route each element: transitions and absorptions go into their agent's Petri model
 * instead of the component map, assistants also join their agent's subcomponents, and arcs
 * register with their endpoints. It also owns one id generator per id category. References kept
 * from before init() still point to the old, stale instance.
 */
package model;

import diagram.context.ViewModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.petri.PetriAbsorbtionModel;
import model.petri.TransitionModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.protocol.AssistantProtocol;
import model.protocol.SimComponentProtocol;
import model.protocol.SimElementProtocol;
import model.proxy.BaseProxy;

import util.Util;

public class SimModel {
	/**
	 * Marks an id with no value; the generators never produce it, because they count up from 1.
	 */
	public final static long undefined = Long.MIN_VALUE;
	private static SimModel _sharedModel = new SimModel();
	
	public static SimModel model() {
		return _sharedModel;
	}
	
	public static void init() {
		_sharedModel = new SimModel();
	}
	
	private Map<Long, SimComponentProtocol> _simComponents;
	private Map<Long, ArcProtocol> _arcs;
	private Set<AgentProtocol> _agents;
	
	public SimModel() {
		this._simComponents = new HashMap<Long, SimComponentProtocol>();
		this._arcs = new HashMap<Long, ArcProtocol>();
		this._agents = new HashSet<AgentProtocol>();
		initIdGenerators();
	}
	
	public SimComponentProtocol componentWithId(final long id) {
		return _simComponents.get(id);
	}
	
	/**
	 * Linear scan that matches the simulation id, not the internal-id map key.
	 */
	public SimComponentProtocol componentWithSimId(final long id) {
		return Util.findFirst(_simComponents.values(), (c) -> { return c.simId() == id; });
	}
	
	/**
	 * Gives null both for unknown ids and for ids that belong to non-agent components.
	 */
	public AgentProtocol agentWithId(final long id) {
		SimComponentProtocol agent = _simComponents.get(id);
		if (agent != null && agent instanceof AgentProtocol) {
			return (AgentProtocol) agent;
		}
		return null;
	}
	
	public AgentProtocol agentWithSimId(final long id) {
		return Util.findFirst(_agents, (a) -> { return a.simId() == id; });
	}
	
	public AgentProtocol agentWithName(final String name) {
		return Util.findFirst(_agents, (a) -> { return a.name().equals(name); });
	}
	
	public AssistantProtocol assistantWithId(final long id) {
		SimComponentProtocol assistant = _simComponents.get(id);
		if (assistant != null && assistant instanceof AssistantProtocol) {
			return (AssistantProtocol) assistant;
		}
		return null;
	}
	
	public ArcProtocol arcWithId(final long id) {
		return _arcs.get(id);
	}
	
	/**
	 * Transitions and absorptions need their agent and its Petri model to be in place already;
	 * they are kept only there, so componentWithId cannot find them.
	 */
	public void add(SimElementProtocol element) {
		if (element instanceof SimComponentProtocol) {
			if (element instanceof TransitionModel) {
				TransitionModel transition = (TransitionModel) element;
				transition.myAgent().petriModel().addTransition(transition);
			}
			else if (element instanceof PetriAbsorbtionModel) {
				PetriAbsorbtionModel absorbtion = (PetriAbsorbtionModel) element;
				absorbtion.myAgent().petriModel().addAbsorbtion(absorbtion);
			}
			else {
				if (element instanceof AgentProtocol) {
					_agents.add( (AgentProtocol) element);
				}
				else if (element instanceof AssistantProtocol) {
					AssistantProtocol assistant = (AssistantProtocol) element;
					// The owning agent must already be in the component map: assistantsForAgent
					// casts the lookup, so a missing agent throws NullPointerException and a
					// non-agent throws ClassCastException. Agents must therefore be added before
					// their assistants.
					Collection<AssistantProtocol> assistantList = assistantsForAgent(assistant.myAgentId());
					assistantList.add(assistant);
				}
				_simComponents.put( ((SimComponentProtocol) element).internalId(), (SimComponentProtocol) element);
			}
		}
		else if (element instanceof ArcProtocol) {
			ArcProtocol arc = (ArcProtocol) element;
			// An arc first registers with whichever endpoints are non-null, then is stored by its
			// internal id.
			if (arc.source() != null) arc.source().addArc(arc);
			if (arc.destination() != null) arc.destination().addArc(arc);
			_arcs.put(arc.internalId(), arc);
		}
	}
	
	/**
	 * Mirrors add step by step, with the same need for the owning agent to still be present.
	 */
	public void remove(SimElementProtocol element) {
		if (element instanceof SimComponentProtocol) {
			if (element instanceof TransitionModel) {
				TransitionModel transition = (TransitionModel) element;
				transition.myAgent().petriModel().removeTransition(transition.internalId());
			}
			else if (element instanceof PetriAbsorbtionModel) {
				PetriAbsorbtionModel absorbtion = (PetriAbsorbtionModel) element;
				absorbtion.myAgent().petriModel().removeAbsorbtion(absorbtion.internalId());
			}
			else {
				if (element instanceof AgentProtocol) {
					_agents.remove( (AgentProtocol) element);
				}
				else if (element instanceof AssistantProtocol) {
					AssistantProtocol assistant = (AssistantProtocol) element;
					assistantsForAgent(assistant.myAgentId()).remove(assistant);
				}

				_simComponents.remove( ((SimComponentProtocol) element).internalId());
			}
		}
		else if (element instanceof ArcProtocol) {
			ArcProtocol arc = (ArcProtocol) element;
			if (arc.source() != null) arc.source().removeArc(arc);
			if (arc.destination() != null) arc.destination().removeArc(arc);
			_arcs.remove(arc.internalId());
		}
	}
	
	public Collection<SimComponentProtocol> components() {
		return _simComponents.values();
	}
	
	/**
	 * Re-keys the component and has ViewModel re-key its entry too; an unknown oldId changes
	 * nothing.
	 */
	public void resetComponentId(Long oldId, Long newId) {
		SimComponentProtocol component = _simComponents.remove(oldId);
		if (component != null) {
			_simComponents.put(newId, component);
			ViewModel.model().resetComponentWithId(oldId, newId);
		}
	}
	
	public void resetArcId(Long oldId, Long newId) {
		ArcProtocol arcModel = _arcs.remove(oldId);
		_arcs.put(newId, arcModel);
		ViewModel.model().resetArcWithId(oldId, newId);
	}
	
	/**
	 * Returns the live set, so changes made by the caller change the registry.
	 */
	public Set<AgentProtocol> agents() {
		return _agents;
	}
	
	public Collection<AssistantProtocol> assistantsForAgent(final long agentId) {
		return ((AgentProtocol) _simComponents.get(agentId)).subcomponents();
	}
	
	public Collection<ArcProtocol> arcs() {
		return _arcs.values();
	}
	
	/**
	 * Scans only the component map, so Petri nodes and arcs never count as name clashes; null
	 * names are skipped.
	 */
	public boolean hasComponentWithName(String name) {
		for (SimComponentProtocol component : components()) {
			if (component.name() != null && component.name().equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isProxy(SimComponentProtocol component) {
		return component instanceof BaseProxy;
	}
	
	/**
	 * Finds non-removed proxies whose wrapped component is this exact instance. Agents are
	 * searched among all agents, assistants among their agent's subcomponents, and any other type
	 * gets an empty list.
	 */
	public List<SimComponentProtocol> proxyList(SimComponentProtocol component) {
		List<SimComponentProtocol> proxyList = new LinkedList<>();
		Collection<? extends SimComponentProtocol> candidateList = new LinkedList<>();
		if (component.type().isAgent()) {
			candidateList = agents();
		}
		else if (component.type().isAssistant()){
			candidateList = ((AssistantProtocol) component).myAgent().subcomponents();
		}
		for (SimComponentProtocol candidate : candidateList) {
			if (isProxy(candidate) &&
				((BaseProxy) candidate).myComponent() == component &&
				!candidate.isRemoved()) {
				proxyList.add(candidate);
			}
		}
		return proxyList;
	}
	
	/* ModelIdGenerator-related code starts here */
	public final Integer internalIdKey = 0;
	public final Integer agentIdKey = 1;
	public final Integer assistantIdKey = 2;
	public final Integer messageIdKey = 3;
	public final Integer petriIdKey = 4;
	/**
	 * One generator per key: internal ids are shared by every element kind, while the other four
	 * give ids per category.
	 */
	private Map<Integer, ModelIdGenerator> _idGenerators;
	
	private void initIdGenerators() {
		_idGenerators = new HashMap<>();
		_idGenerators.put(internalIdKey, new ModelIdGenerator());
		_idGenerators.put(agentIdKey, new ModelIdGenerator());
		_idGenerators.put(assistantIdKey, new ModelIdGenerator());
		_idGenerators.put(messageIdKey, new ModelIdGenerator());
		_idGenerators.put(petriIdKey, new ModelIdGenerator());
		
		// Assistant and message ids therefore start at 1001.
		setMaxNextId(assistantIdKey, 1000);
		setMaxNextId(messageIdKey, 1000);
	}
	
	public long nextId(Integer key) {
		return _idGenerators.get(key).nextId();
	}
	
	/**
	 * Throws for a type that belongs to no category.
	 */
	public long nextId(ComponentType type) {
		return nextId(typeToKey(type));
	}
	
	public void setMaxNextId(Integer type, long value) {
		_idGenerators.get(type).setMaxNextId(value);
	}
	
	public void setMaxNextId(ComponentType type, long value) {
		setMaxNextId(typeToKey(type), value);
	}
	
	public long nextInternalId() {
		return _idGenerators.get(internalIdKey).nextId();
	}
	
	public void setMaxNextInternalId(long value) {
		_idGenerators.get(internalIdKey).setMaxNextId(value);
	}
	
	/**
	 * Checks run in order, and the first matching category wins.
	 */
	private Integer typeToKey(ComponentType type) {
		if (type.isAgent()) return agentIdKey;
		if (type.isAssistant()) return assistantIdKey;
		if (type.isMessage()) return messageIdKey;
		if (type.isPetriNetComponent()) return petriIdKey;
		throw new RuntimeException("Unsuported component type: " + type);
	}
}
