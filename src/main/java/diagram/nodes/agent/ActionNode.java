/*
 * Draws an instant-assistant node as a rectangle spanning its full width and height, with arcs set
 * up over it.
 */
package diagram.nodes.agent;

import diagram.context.IDiagramCanvas;
import diagram.nodes.InstantAssistantNode;

import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

import org.piccolo2d.util.PBounds;

public class ActionNode extends InstantAssistantNode {

	//
	// Constructors
	//
	public ActionNode(SimComponentProtocol model, IDiagramCanvas parent, String name, Rectangle2D bounds)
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
		
		// Runs last, after the main shape and arcs are replaced, so the colour acts on the new
		// ones.
		resetColour();
	}

}
