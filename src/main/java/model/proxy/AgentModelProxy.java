/*
 * Stands in for an agent as a place inside another agent's Petri net. It forwards each
 * agent-specific call to the wrapped agent, while BaseProxy keeps the proxy's own internal id,
 * bounds and arc set. One constructor wraps an existing agent. The other rebuilds a proxy from a
 * saved place, looking the agent up by sim id and restoring the place's bounds.
 */
package model.proxy;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

import model.SimModel;
import model.petri.PetriModel;
import model.protocol.AgentProtocol;
import model.protocol.AssistantProtocol;

import persistance.PetriNetPlaceAdapter;

public class AgentModelProxy extends BaseProxy implements AgentProtocol {

	public AgentModelProxy(AgentProtocol myAgent) {
		super(myAgent);
	}

	public AgentModelProxy(PetriNetPlaceAdapter adapter) {
		super(adapter.placeId(), SimModel.model().agentWithSimId(adapter.componentId()));
		// The base constructor copied the agent's bounds, so the saved place bounds are applied
		// afterwards to replace them.
		setBounds(adapter.bounds());
	}

	/**
	 * Empty, so constructing this proxy does not register it with the model; on load,
	 * AbaGraphSerializer instead adds it to the owning agent's Petri model as an agent reference.
	 */
	@Override
	protected void addToSimModel() {

	}

	public AgentProtocol myAgent() {
		return (AgentProtocol) myComponent();
	}
	
	@Override
	public Collection<AssistantProtocol> subcomponents() {
		return myAgent().subcomponents();
	}

	@Override
	public void resetManagerName() {
		myAgent().resetManagerName();
	}

	@Override
	public String managerName() {
		return myAgent().managerName();
	}

	@Override
	public void setManagerName(String managerName) {
		myAgent().setManagerName(managerName);
	}

	@Override
	public Rectangle2D managerBounds() {
		return myAgent().managerBounds();
	}

	@Override
	public void setManagerBounds(Rectangle2D managerBounds) {
		myAgent().setManagerBounds(managerBounds);
	}

	@Override
	public boolean usePetriNet() {
		return myAgent().usePetriNet();
	}

	@Override
	public void setUsePetriNet(boolean usePetriNet) {
		myAgent().setUsePetriNet(usePetriNet);
	}

	@Override
	public PetriModel petriModel() {
		return myAgent().petriModel();
	}

	@Override
	public AgentProtocol parent() {
		return myAgent().parent();
	}

	@Override
	public void setPetriModel(PetriModel petriModel) {
		myAgent().setPetriModel(petriModel);
	}

}
