package model.nil;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Collections;

import model.petri.PetriModel;
import model.protocol.AgentProtocol;
import model.protocol.AssistantProtocol;

/**
 * The model of the hidden AgentNode that every DiagramCanvas holds: an agent with no
 * components, no manager and no Petri net.
 */
public class NullAgent extends NullSimComponent implements AgentProtocol {

	@Override public AgentProtocol parent() { return null; }
	@Override public Collection<AssistantProtocol> subcomponents() { return Collections.emptyList(); }
	@Override public void resetManagerName() { }
	@Override public String managerName() { return ""; }
	@Override public void setManagerName(String managerName) { }
	@Override public Rectangle2D managerBounds() { return bounds(); }
	@Override public void setManagerBounds(Rectangle2D managerBounds) { }
	@Override public boolean usePetriNet() { return false; }
	@Override public void setUsePetriNet(boolean usePetriNet) { }
	@Override public PetriModel petriModel() { return null; }
	@Override public void setPetriModel(PetriModel petriModel) { }
}
