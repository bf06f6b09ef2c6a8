/*
 * Draws a continual-assistant node as a rectangle spanning its full width and height, with both
 * createRect flags false and setupArcs given true, false, 1, 1. These are the same calls QueryNode
 * makes for an instant assistant.
 */
package diagram.nodes.agent;

import diagram.context.IDiagramCanvas;
import diagram.nodes.ContinualAssistantNode;

import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

import org.piccolo2d.util.PBounds;

public class MonitorNode extends ContinualAssistantNode {

	//
	// Constructors
	//
	public MonitorNode(SimComponentProtocol model, IDiagramCanvas parent, String name, Rectangle2D bounds)
	{
		
		super(model, parent, name, bounds);
		
	}
        
	//
	// Methods
	//
	@Override
	public void redrawShape(double width, double height) {
		super.redrawShape(width, height);
		
		setMainShape(createRect(new PBounds(0.0, 0.0, width, height), false, false));
		setupArcs(true, false, 1, 1);
                
		resetColour();
	}

}
