/*
 * An AgentModel that mirrors another agent. Sim id, internal id, arcs and model removal are taken
 * from that agent. Setting the manager name or the bounds also pushes the value onto it, the
 * bounds becoming its manager bounds. init is overridden to do nothing.
 */
package model.proxy;

import java.awt.geom.Rectangle2D;
import java.util.Set;

import model.ComponentType;
import model.agent.AgentModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;

public class ReasonerModel extends AgentModel {

	private AgentProtocol _myAgentModel;

	public ReasonerModel(AgentProtocol myAgentModel) {
		super(ComponentType.agent, "Reasoner");
		_myAgentModel = myAgentModel;
	}

	@Override
	protected void init() {

	}

	@Override
	public long simId() {
		return _myAgentModel.simId();
	}

	@Override
	public boolean setSimId(long id) {
		return _myAgentModel.setSimId(id);
	}
	
	@Override
	public long internalId() {
		return _myAgentModel.internalId();
	}

	@Override
	public void setManagerName(String managerName) {
		super.setManagerName(managerName);
		_myAgentModel.setManagerName(managerName);
	}
	
	@Override
	public void setBounds(Rectangle2D bounds) {
		// The reasoner's own bounds double as the mirrored agent's manager bounds.
		super.setBounds(bounds);
		_myAgentModel.setManagerBounds(bounds);
	}
	
	@Override
	public Set<ArcProtocol> arcs() {
		return _myAgentModel.arcs();
	}
	
	@Override
	public void addArc(ArcProtocol arc) {
		_myAgentModel.addArc(arc);
	}
	
	@Override
	public void removeArc(ArcProtocol arc) {
		_myAgentModel.removeArc(arc);
	}
	
	@Override
	public void removeFromModel() {
		_myAgentModel.removeFromModel();
	}
	
}
