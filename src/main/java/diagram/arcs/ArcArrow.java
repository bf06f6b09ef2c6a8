/*
 * Builds the arrow head drawn at one end of an Arc, a polygon or polyline shaped by its ArrowType
 * and sized by a radius. The Arc creates it, then sets its colour, rotation and position on each
 * redraw; selection calls go straight to the owning arc, so picking an arrow picks the arc.
 */
package diagram.arcs;

import controller.sub.Selectable;

import diagram.context.DiagramElement;

import gui.Appearance;

import java.awt.Color;

import org.piccolo2d.PNode;
import org.piccolo2d.nodes.PPath;

import util.Util;

public class ArcArrow extends PNode implements Selectable {

	private Arc _myArc;
	private PPath _shape;
	private double _radius;
	private ArrowType _type;

	public ArcArrow(Arc myArc, double radius, ArrowType type) {
		
		_myArc = myArc;
		_radius = radius;
		_type = type;

		// x and y are the cosine and sine sides of a 30 degree angle: a radius of 10 gives x about
		// 8.66 and y 5.
		float x = (float) (radius * Math.cos(Math.PI / 6));
		float y = (float) Math.sqrt((radius * radius) - (x * x));
		float r = (float) _radius;

		if (type == ArrowType.partial) {
			_shape = Util.makePolyline(new float[] { x, 0, -x }, new float[] { -y, x, -y });
		}
		else if (type == ArrowType.doubleArrow) {
			_shape = Util.makePolygon(new float[] { 0, -x, x, 0, x, 0, -x }, new float[] { 0, -r - y, -r - y, 0, 0,
					r + y, 0 });
		}
		else if (type == ArrowType.multi) {
			float s = 3f / 4f;
			_shape = Util.makePolygon(new float[] { r * s, 0, -r * s, 0 }, new float[] {0, r * s, 0, -r * s});
		}
		else {
			// Any other type, filled and empty among them, gets a triangle, e.g. (-8.66,-5),
			// (8.66,-5), (0,8.66) for radius 10.
			_shape = Util.makePolygon(new float[] { -x, x, 0 }, new float[] { -y, -y, x });
		}
		_shape.setStroke(Appearance.strokeWithSize(2f));
		addChild(_shape);
		// Index 0 puts it beneath every sibling, then raiseAbove lifts it just above the arc line.
		_myArc.parent().addChild(0, this); // NB added as zeroth child. 
		raiseAbove(_myArc);
		setVisible(false); // To allow new arc to be arranged before visible.
	}

	public void setStrokeColour(Color colour) {
		
		_shape.setStrokePaint(colour);
		switch (_type) {
		case filled:
		case doubleArrow:
		case multi:
			_shape.setPaint(colour);
			break;
		case empty:
		case partial:
			_shape.setPaint(Color.white);
			break;
		default:
			break;
		}
	}

	public double rotation() {

		return _shape.getGlobalRotation();
	}

	public void setRotation(double rotation) {

		_shape.setGlobalRotation(rotation);
	}

	public double radius() {
		// Doubled for a double arrow, otherwise one more: radius 10 gives 20 or 11.
		return _radius + (_type == ArrowType.doubleArrow ? _radius : 1);
	}

	// ***** Selection *****

	@Override
	public void setSelected(boolean isSelected) {
		_myArc.setSelected(isSelected);
	}

	@Override
	public boolean isSelected() {
		return _myArc.isSelected();
	}

	@Override
	public void setSelectable(boolean isSelected) {
		// Do nothing
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public DiagramElement element() {
		return _myArc;
	}
}
