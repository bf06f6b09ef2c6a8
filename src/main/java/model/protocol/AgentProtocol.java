/*
 * Describes an agent with its assistant subcomponents, a manager name and bounds, and an optional
 * Petri net model, with parent narrowed to return an agent.
 */
package model.protocol;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

import model.petri.PetriModel;

public interface AgentProtocol extends SimComponentProtocol {

	Collection<AssistantProtocol> subcomponents();

	void resetManagerName();

	String managerName();

	void setManagerName(String managerName);

	Rectangle2D managerBounds();

	void setManagerBounds(Rectangle2D managerBounds);

	boolean usePetriNet();

	void setUsePetriNet(boolean usePetriNet);

	PetriModel petriModel();

	void setPetriModel(PetriModel petriModel);

	@Override
	AgentProtocol parent();

}
