/*
 * Stands in for an assistant as a Petri net place and forwards the assistant-specific calls to the
 * wrapped assistant, while BaseProxy holds the place's own id and bounds. Unlike AgentModelProxy,
 * it keeps the default addToSimModel, so constructing it registers it with the model.
 */
package model.proxy;

import model.SimModel;
import model.protocol.AgentProtocol;
import model.protocol.AssistantProtocol;

import persistance.PetriNetPlaceAdapter;

public class AssistantModelProxy extends BaseProxy implements AssistantProtocol {

	public AssistantModelProxy(AssistantProtocol myAssistant) {
		super(myAssistant);
	}

	public AssistantModelProxy(PetriNetPlaceAdapter adapter) {
		super(adapter.placeId(), SimModel.model().componentWithSimId(adapter.componentId()));
		setBounds(adapter.bounds());
	}

	public AssistantProtocol myAssistant() {
		return (AssistantProtocol) myComponent();
	}

	@Override
	public long myAgentId() {
		return myAssistant().myAgentId();
	}

	@Override
	public void setMyAgentId(long myAgentId) {
		myAssistant().setMyAgentId(myAgentId);
	}

	@Override
	public AgentProtocol myAgent() {
		return myAssistant().myAgent();
	}
	
}
