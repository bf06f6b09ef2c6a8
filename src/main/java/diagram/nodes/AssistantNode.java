/*
 * Draws a node as a main body with an optional arc above and/or below it; the arc geometry comes
 * from subclasses. setupArcs asks a subclass to build each requested arc, tells it whether that
 * arc is the only one, and then registers the arc as a child shape. The node's text and its
 * reference label are placed relative to those arcs. createRect gives subclasses a body rectangle
 * that leaves room for one or two arcs.
 */
package diagram.nodes;

import diagram.context.IDiagramCanvas;

import gui.Appearance;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import model.ComponentType;
import model.protocol.SimComponentProtocol;

import org.piccolo2d.nodes.PPath;

public abstract class AssistantNode extends DiagramNode {
	// Initialisation
	public AssistantNode(SimComponentProtocol model, IDiagramCanvas parent, String name,
			Rectangle2D bounds) {
		super(model, parent, name, bounds);
	}
	
	// Display
	protected PPath _topArc = null;
	protected PPath _bottomArc = null;
	
	/**
	 * Must assign _topArc; isOnlyArc is true when no bottom arc is drawn, so the arc can use 2/5
	 * instead of 2/7 of the height.
	 */
	protected abstract void _setupTopArc(double xScale, double yScale, boolean isOnlyArc);
	protected abstract void _setupBottomArc(double xScale, double yScale, boolean isOnlyArc);
	
	protected void resetColour() {
		setColour(new Color(0.6f, 0.6f, 0.6f));
		setStrokeColour(Color.black);
		setText(text());
	}
	
	/**
	 * The top arc is built before the bottom one. The reference label is removed and added again
	 * so its offset is recomputed from the new top arc.
	 */
	public void setupArcs(boolean top, boolean bottom, double xScale, double yScale) {
		if (top) {
			_setupTopArc(xScale, yScale, !bottom);
			finishArcSetup(_topArc);
		}
		if (bottom) {
			_setupBottomArc(xScale, yScale, !top);
			finishArcSetup(_bottomArc);
		}
		if (isReference()) {
			removeReferenceLabel();
			addReferenceLabel();
		}
	}
	
	@Override
	public void setText(String text) {
		super.setText(text);
		// For types other than process and action, the text is centred in the lower 3/5 of the
		// node. Example: height 100 and text height 20 give y = 40 + 30 - 10 = 60.
		if ((type() != ComponentType.process) && (type() != ComponentType.action)) {
			_text.setBounds(_text.getBounds().getX(),
				(2.0 * getBounds().getHeight() / 5) +
				(3 * getBounds().getHeight() / 5) / 2 -
				_text.getBounds().getHeight() / 2,
				_text.getBounds().getWidth(),
				_text.getBounds().getHeight());
		}
	}
	
	@Override
	protected Point2D referenceLabelOffset() {
		if (_referenceLabel == null) {
			return new Point(0,0);
		}
		// Keeps the inherited x, then stacks the top arc's height and the main shape's height, and
		// lifts the label by 1.1 label heights.
		return new Point(
			(int)super.referenceLabelOffset().getX(),
			(int)(_topArc.getHeight() + mainShape().getHeight() - _referenceLabel.height() * 1.1));
	}
	
	protected void finishArcSetup(PPath arc) {
		arc.setStroke(Appearance.strokeWithSize(2f));
		// Index 0 draws the arc behind the node's other children. Adding it to _shapes lets
		// redrawShape remove it later.
		addChild(0, arc);
		_shapes.add(arc);
	}
	
	protected static PPath createRect(Rectangle2D bounds,boolean twoArcs,boolean round){
		// The body starts below the arc space: 2/5 of the height, or 2/7 with two arcs. Example:
		// height 70 with two arcs gives y = 20 and h = 30; the rounded corner radius equals h.
		float y = (float)(2.0 * bounds.getHeight() / (twoArcs ? 7 : 5));
		float w = (float)bounds.getWidth();
		float h = (float)(3 * bounds.getHeight() / (twoArcs ? 7 : 5));
		if (round) {
			float edgeRadius = (float)(3 * bounds.getHeight() / (twoArcs ? 7 : 5));
			return PPath.createRoundRectangle(
				0, y,
				w, h,
				edgeRadius, edgeRadius);
		}
		return PPath.createRectangle(
			0, y,
			w, h);
	}
}
