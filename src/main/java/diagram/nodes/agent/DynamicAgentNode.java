package diagram.nodes.agent;

import diagram.context.IDiagramCanvas;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

/**
 * Represents agents in the system that can be dynamically created by the system.
 * This is so that we can change it's appearance from other agents in the simulation.
 * 
 */
public class DynamicAgentNode extends AgentNode {

	// Constructors
	public DynamicAgentNode(SimComponentProtocol model, IDiagramCanvas parent, String name, Rectangle2D bounds)
	{
		super(model, parent, name, bounds);
	}
	
	// Methods
	@Override
	public void redrawShape(double width, double height) {
		// The base class sets green colours here; the blue below must come after this call to win.
		super.redrawShape(width, height);
		
		// Blue colours to represent a dynamic agent
		setColour(new Color(150, 200, 250));
		setStrokeColour(new Color(31, 73, 149));
	}

}
