package model.petri;

import model.ComponentType;
import model.agent.AssistantModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A transition or an absorbtion of an agent's Petri net. Like an assistant it belongs to an agent
 * by id, but SimModel keeps it in that agent's PetriModel.
 */
public abstract class PetriNodeModel extends AssistantModel {

	public PetriNodeModel(ComponentType type, String name, long agentId) {
		super(type, name, agentId);
	}

	public PetriNodeModel(Document document, Element node, long agentId) {
		super(document, node, agentId);
	}

	protected PetriNodeModel(long internalId, ComponentType type, String name, long agentId) {
		super(internalId, type, name, agentId);
	}

	public abstract void resetDefaultValues();
}
