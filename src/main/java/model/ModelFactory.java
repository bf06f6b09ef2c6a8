/*
 * Shared factory that builds new agents, assistants, Petri net nodes, arcs and proxies with a
 * default name and, for agents and assistants, a default size. Naming goes through validName,
 * which asks the global SimModel which names are taken, so results depend on what is already
 * registered there. The factory only creates elements; it never adds them to SimModel itself.
 */
package model;

import model.agent.AgentModel;
import model.agent.ArcModel;
import model.agent.AssistantModel;
import model.petri.PetriAbsorbtionModel;
import model.petri.PetriNodeModel;
import model.petri.TransitionModel;
import model.protocol.AgentProtocol;
import model.protocol.AssistantProtocol;
import model.protocol.SimComponentProtocol;
import model.protocol.SimElementProtocol;
import model.proxy.AgentModelProxy;
import model.proxy.AssistantModelProxy;

import util.Util;

public class ModelFactory {
	private static ModelFactory _sharedFactory = new ModelFactory();

	public static ModelFactory sharedFactory() {
		return _sharedFactory;
	}
	
	private ModelFactory() {}
	
	public AgentProtocol makeAgentModel(ComponentType type, String name) {
		AgentProtocol agentModel = new AgentModel(type, name);
		// The name argument is replaced here.
		validName(agentModel);
		Util.setBoundsSize(agentModel, 180, 180);
		return agentModel;
	}
	
	public AssistantProtocol makeAssistantModel(ComponentType type, String name, long myAgentId) {
		AssistantProtocol assistantModel = new AssistantModel(type, name, myAgentId);
		validName(assistantModel);
		double height = 70;
		// Action and process assistants are 40% taller: 70 * 1.4 gives a height of 98 instead of
		// 70.
		if (type == ComponentType.action || type == ComponentType.process) {
			height *= 1.4;
		}
		Util.setBoundsSize(assistantModel, 200, (int) height);
		return assistantModel;
	}
	
	public PetriNodeModel makePetriModel(ComponentType type, String name, long agentId) {
		PetriNodeModel petriModel;
		// Absorption nodes ignore the name argument, and every other type becomes a transition.
		// Neither goes through validName, and both have their defaults reset before being
		// returned.
		if (type == ComponentType.absorbtion) {
			petriModel = new PetriAbsorbtionModel(type, agentId);
			petriModel.resetDefaultValues();
		}
		else {
			TransitionModel transitionModel = new TransitionModel(type, name, agentId);
			transitionModel.resetDefaultValues();
			petriModel = transitionModel;
		}
		return petriModel;
	}
	
	public ArcModel makeArcModel(ComponentType type, String name) {
		ArcModel arcModel = new ArcModel(type, name);
		validName(arcModel);
		return arcModel;
	}
	
	/**
	 * Wraps an agent or an assistant in its matching proxy; any other component gives null.
	 */
	public SimComponentProtocol makeReferenceModel(SimComponentProtocol original) {
		SimComponentProtocol referenceModel = null;
		if (original instanceof AgentProtocol) {
			referenceModel = new AgentModelProxy((AgentProtocol) original);
		}
		else if (original instanceof AssistantProtocol) {
			referenceModel = new AssistantModelProxy((AssistantProtocol) original);
		}
		return referenceModel;
	}
	
	/**
	 * Petri net elements take their type text as their name unchanged. Other types get the first
	 * free numeric suffix: with type text T, if T1 and T2 are taken, the loop stops at T3.
	 */
	private void validName(SimElementProtocol element) {
		String name;
		if (element.type().isPetriNetComponent()) {
			name = element.type().toString();
		}
		else {
			int suffix = 1;
			name = element.type().toString() + suffix;
			while (SimModel.model().hasComponentWithName(name)) {
				name = element.type().toString() + ++suffix;
			}
		}
		element.setName(name);
	}
}
