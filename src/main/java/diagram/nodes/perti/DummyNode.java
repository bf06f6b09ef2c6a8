/*
 * Draws a diagram node with an empty name as a white ellipse with a black outline. redrawShape
 * rebuilds the ellipse on every resize and then reapplies the node's text.
 */
package diagram.nodes.perti;

import diagram.context.IDiagramCanvas;
import diagram.nodes.DiagramNode;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import model.agent.SimComponentModel;

import org.piccolo2d.nodes.PPath;

public class DummyNode extends DiagramNode {
	
	public DummyNode(SimComponentModel model, IDiagramCanvas parent, Rectangle2D bounds) {
		super(model, parent, "", bounds);
	}
	
	public void redrawShape(double width, double height) {
		super.redrawShape(width, height);
		
		setMainShape(PPath.createEllipse(0, 0, width, height));
						
		setColour(new Color(1.0f, 1.0f, 1.0f));
		setStrokeColour(new Color(0.0f, 0.0f, 0.0f));
		
		setText(text());
	}
}
