/*
 * Draws a continual-assistant node as a rectangle spanning its full width and height, using the
 * same createRect and setupArcs arguments as ActionNode. It then reapplies the colour once the new
 * shape and arcs are in place.
 */
package diagram.nodes.agent;

import diagram.context.IDiagramCanvas;
import diagram.nodes.ContinualAssistantNode;

import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

import org.piccolo2d.util.PBounds;

public class ProcessNode extends ContinualAssistantNode {

	//
	// Constructors
	//
	public ProcessNode(SimComponentProtocol model, IDiagramCanvas parent, String name, Rectangle2D bounds)
	{
		super(model, parent, name, bounds);
	}

	//
	// Methods
	//
	@Override
	public void redrawShape(double width, double height) {
		super.redrawShape(width, height);
		
		setMainShape(createRect(new PBounds(0.0, 0.0, width, height), true, false));
		setupArcs(true, true, 1, 1);
                        
		resetColour();
	}

}
