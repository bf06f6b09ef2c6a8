/*
 * Draws a diagram node as a white ellipse with a black outline and its label just below the shape.
 * redrawShape rebuilds the ellipse and then reapplies the text, so the label follows the new
 * height.
 */
package diagram.nodes.perti;

import diagram.context.IDiagramCanvas;
import diagram.nodes.DiagramNode;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

import org.piccolo2d.nodes.PPath;

public class AbsorbtionNode extends DiagramNode {
	
	
	public AbsorbtionNode(SimComponentProtocol model, IDiagramCanvas parent, String name, Rectangle2D bounds) {
		super(model, parent, name, bounds);
	}
	
	public void redrawShape(double width, double height) {
		super.redrawShape(width, height);
		
		setMainShape(PPath.createEllipse(0, 0, width, height));
						
		setColour(new Color(1.0f, 1.0f, 1.0f));
		setStrokeColour(new Color(0.0f, 0.0f, 0.0f));
		
		setText(text());
	}
	
	public void setText(String text) {
		super.setText(text);
		// The label is widened by 50 px and moved 25 px left, so it stays centred on its old
		// midpoint. It sits 5 px below the node's height, so a 40 px tall node puts it at y 45.
		_text.setBounds(_text.getBounds().getX() - 25, getBounds().getHeight() + 5
				, _text.getBounds().getWidth() + 50, _text.getBounds().getHeight());
	}
}
