/*
 * Draws a continual-assistant node as a full-size rectangle, with createRect given false, true and
 * setupArcs given true, false, 0.95, 1. Apart from its base class and 0.95 in place of 0.9, this
 * matches AdviserNode.
 */
package diagram.nodes.agent;

import diagram.context.IDiagramCanvas;
import diagram.nodes.ContinualAssistantNode;

import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

import org.piccolo2d.util.PBounds;

public class SchedulerNode extends ContinualAssistantNode {
	public SchedulerNode(SimComponentProtocol model, IDiagramCanvas parent, String name, Rectangle2D bounds)
	{
		super(model, parent, name, bounds);
	}
	
	@Override
	public void redrawShape(double width, double height) {
                
		super.redrawShape(width, height);
		
		setMainShape(createRect(new PBounds(0.0, 0.0, width, height), false, true));
		setupArcs(true, false, 0.95, 1);
		
		resetColour();
	}
}
