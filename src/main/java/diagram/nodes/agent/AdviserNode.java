/*
 * Draws an instant-assistant node as a rectangle spanning its full width and height, with
 * createRect given false, true and setupArcs given true, false, 0.9, 1; the colour is reapplied
 * last, after the new shape and arcs exist.
 */
package diagram.nodes.agent;

import diagram.context.IDiagramCanvas;
import diagram.nodes.InstantAssistantNode;

import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

import org.piccolo2d.util.PBounds;

public class AdviserNode extends InstantAssistantNode {

	//
	// Constructors
	//
	public AdviserNode(SimComponentProtocol model, IDiagramCanvas parent, String name, Rectangle2D bounds)
	{
		super(model, parent, name, bounds);
	}
	
	//
	// Methods
	//
	@Override
	public void redrawShape(double width, double height) {
		super.redrawShape(width, height);
		
		setMainShape(createRect(new PBounds(0.0, 0.0, width, height), false, true));
		setupArcs(true, false, 0.9, 1);
		
		resetColour();
	}

}
