package diagram.arcs;

import diagram.context.ControllNode;
import diagram.context.DiagramElement;
import diagram.context.IDiagramCanvas;
import diagram.context.TextNode;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;
import diagram.nodes.agent.AgentDetailNode;

import gui.Appearance;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import model.ComponentType;
import model.protocol.ArcProtocol;

import org.piccolo2d.nodes.PPath;

import util.Point;
import util.Util;
import util.Vect;

/**
 * Abstract class for arc between two {@link DiagramNode}s.
 * 
 */
public abstract class Arc extends DiagramElement {

	/** Blank text of fixed width. */
	protected final String kEmptyText = "                 ";

	/** Stop two arcs retracing each other. */
	protected final int _arcSpacing = 36;

	/** Source of the arc. */
	private DiagramNode _source;

	/** Destination of the arc. */
	private DiagramNode _destination;

	/**
	 * Offset value when two or more arcs with the same source and destination
	 * types exist from and between the same components.
	 */
	protected int _offset;

	/** Nodes that this arc controls. */
	protected List<DiagramNode> _controllNodes;

	/** Shape to display at the source of this arc. */
	protected ArcArrow _sourceArrow;

	/** Shape to display at the destination of this arc. */
	protected ArcArrow _destinationArrow;

	/** Radius of any {@link #_sourceArrow} or {@link #_destinationArrow} for this arc. */
	protected double _arrowRadius;

	/**
	 * The order below matters: the path must exist before drawing, both ends must be set before
	 * the arrows and text are built, and _arrowRadius must be set before the arrows.
	 */
	public Arc(ArcProtocol model, DiagramNode source, DiagramNode destination) {

		super(model, source.parent(), 1);

		PPath path = PPath.createLine((int) source.getGlobalBounds().getCenterX(),
				(int) source.getGlobalBounds().getCenterY(), (int) destination.getGlobalBounds().getCenterX(),
				(int) destination.getGlobalBounds().getCenterY());
		path.setStroke(Appearance.strokeWithSize(2f));

		addChild(path);
		// drawArcLine always reuses _shapes.get(0), so this path must stay the first shape.
		_shapes.add(path);
		_strokeColour = Color.black;

		_offset = 0;

		setSource(source);
		setDestination(destination);
		ViewModel.model().addView(this);

		_arrowRadius = Appearance.defaultArrowRadius;

		// These call overridable type methods from the constructor, so an override must not rely
		// on its subclass's fields, which are not yet initialised.
		setSourceArrow();
		setDestinationArrow();

		// Without a model name, the type's string is shown instead.
		if (model().name() != null) {
			setText(model().name());
		} else {
			setText(type().toString());
		}

		lowerToBottom();
		raise();
	}

	/**
	 * The arrows are separate nodes, not children of this arc, so they have to be added to the
	 * diagram alongside it.
	 */
	@Override
	public void addAsChild(IDiagramCanvas diagram) {

		super.addAsChild(diagram);
		if (_sourceArrow != null)
			diagram.addChild(_sourceArrow);
		if (_destinationArrow != null)
			diagram.addChild(_destinationArrow);
	}

	// ***** Controlling other arcs *****

	/**
	 * Calls
	 * {@link DiagramNode#splitArcs(diagram.nodes.DiagramNode[]) source().splitArcs(destination())}.
	 */
	public void splitArcs() {

		source().splitArcs(destination());
	}

	/**
	 * Calls
	 * {@link DiagramNode#mergeArcs(diagram.nodes.DiagramNode[] , Arc)
	 * source().mergeArcs(destination(), this)} if this arc is a multi arc.
	 */
	public void mergeArcs() {

		// Only multi arcs merge; for any other type this does nothing.
		if (type() == ComponentType.multiarc)
			source().mergeArcs(destination(), this);
	}

	/**
	 * @return <code>true</code> if the given node is the input node of this arc,
	 *         otherwise <code>false</code>.
	 */
	public boolean isInput(DiagramNode node) {

		// The input node is the one the arc points into, its destination.
		return destination() == node;
	}

	/**
	 * @return <code>true</code> if the given node is the output node of this
	 *         arc, otherwise <code>false</code>.
	 */
	public boolean isOutput(DiagramNode node) {

		return source() == node;
	}

	// ***** Arcs *****

	/**
	 * @return The type of arrow at the source of the arc.
	 */
	public ArrowType sourceArrowType() {

		// Base arcs have no source arrow, so _sourceArrow stays null unless a subclass overrides
		// this.
		return ArrowType.none;
	}

	/** The current type of {@link #_destinationArrow}. */
	private ArrowType _destinationArrowType = ArrowType.filled;

	/**
	 * @return The type of arrow at the destination of the arc.
	 */
	public ArrowType destinationArrowType() {

		return _destinationArrowType;
	}

	/**
	 * Sets the arrow type at the destination of the arc.
	 * 
	 * @param arrowType
	 *            arrow shape
	 */
	public void setDestinationArrowType(ArrowType arrowType) {

		_destinationArrowType = arrowType;
		setDestinationArrow();
	}

	/**
	 * Sets {@link #_sourceArrow} to an {@link ArcArrow} of the appropriate
	 * type.
	 */
	public void setSourceArrow() {

		// The old arrow is detached and dropped before a new one is built, so no stale shape is
		// left in the diagram.
		if (_sourceArrow != null)
			_sourceArrow.removeFromParent();
		_sourceArrow = null;

		// The radius is kept at least 1, e.g. a radius of 8 at scale 0.1 gives 0.8, which is
		// raised to 1. A new arrow starts hidden and only shows after the next redraw.
		if (sourceArrowType() != ArrowType.none)
			_sourceArrow = new ArcArrow(this, Math.max(1.0, _arrowRadius * parent().componentScale()),
					sourceArrowType());
	}

	/**
	 * Sets {@link #_destinationArrow} to an {@link ArcArrow} of the appropriate
	 * type.
	 */
	public void setDestinationArrow() {

		if (_destinationArrow != null)
			_destinationArrow.removeFromParent();
		_destinationArrow = null;

		if (destinationArrowType() != ArrowType.none)
			_destinationArrow = new ArcArrow(this, Math.max(1.0, _arrowRadius * parent().componentScale()),
					destinationArrowType());
	}

	@Override
	public void setStrokeColour(Color colour) {

		super.setStrokeColour(colour);

		if (_sourceArrow != null)
			_sourceArrow.setStrokeColour(colour);
		if (_destinationArrow != null)
			_destinationArrow.setStrokeColour(colour);
	}

	@Override
	public void removeFromParent() {

		// The arrows are separate nodes, so they are removed first. The arc is then unregistered
		// from both end nodes and from the view model.
		if (_sourceArrow != null)
			_sourceArrow.removeFromParent();
		if (_destinationArrow != null)
			_destinationArrow.removeFromParent();
		super.removeFromParent();
		_source.removeArc(this);
		_destination.removeArc(this);
		ViewModel.model().removeView(this);
	}

	/**
	 * Redraws the arc between its source and destination arrow centre
	 * positions.
	 */
	public void redraw() {

		// Hidden arcs are not recomputed.
		if (!getVisible())
			return;

		// An arc ending on a ControllNode has no arrow spacing, so its line runs straight between
		// the two centres.
		boolean isUnconnected = _destination instanceof ControllNode;

		Point2D sCenter = sourceCenter();
		Point2D dCenter = destinationCenter();
		Point2D asCenter = isUnconnected ? sCenter : sourceArrowCenter();
		Point2D adCenter = isUnconnected ? dCenter : destiantionArrowCenter();

		double angle = Vect.angle(dCenter, sCenter);

		redrawArcArrows(asCenter, adCenter, angle);

		List<Point2D> points = new LinkedList<Point2D>();
		points.add(sCenter);

		if (!isUnconnected) {
			// First part of the calculation for the arc line
			double sinR = Math.sin(angle);
			double cosR = Math.cos(angle);

			// Each end steps out from its arrow centre by the scaled arrow radius, in opposite
			// directions, so the line meets the arrow's edge.
			points.add(new Point(asCenter.getX() + sourceArrowRadius() * sinR, asCenter.getY()
					+ sourceArrowRadius() * cosR));
			points.add(new Point(adCenter.getX() - destinationArrowRadius() * sinR, adCenter.getY()
					- destinationArrowRadius() * cosR));
		}
		points.add(dCenter);

		drawArcLine(points);

		if (_text != null)
			redrawText();
	}

	protected void drawArcLine(Point2D... points) {

		drawArcLine(Arrays.asList(points));
	}

	protected void drawArcLine(List<Point2D> points) {

		PPath path = _shapes.get(0);

		// Draw the arc connecting the centers of the two nodes
		path.reset();
		path.setPaint(new Color(0, 0, 0, 0));
		path.setStroke(stroke());
		path.moveTo(points.get(0).getX(), points.get(0).getY());

		for (int i = 1; i < points.size(); i++) {
			path.lineTo(points.get(i).getX(), points.get(i).getY());
		}
	}

	protected void redrawArcArrows(Point2D sourceArrowCenter, Point2D destinationArrowCenter, double angle) {

		if (_sourceArrow != null) {
			_sourceArrow.setVisible(true);
			_sourceArrow.setRotation(-angle);
			_sourceArrow.setOffset(sourceArrowCenter);
		}

		if (_destinationArrow != null) {
			_destinationArrow.setVisible(true);
			_destinationArrow.setRotation(Math.PI - angle); // NB -angle is used
															// on source
			_destinationArrow.setOffset(destinationArrowCenter);
		}
	}

	/**
	 * @return The scaled radius of the source arrow, or 0 if there is none.
	 */
	protected double sourceArrowRadius() {

		// This is 0 with no arrow, so the line ends exactly at the arrow centre point.
		return _sourceArrow != null ? _sourceArrow.radius() * 0.84 : 0;
	}

	/**
	 * @return The scaled radius of the destination arrow, or 0 if there is none.
	 */
	protected double destinationArrowRadius() {

		return _destinationArrow != null ? _destinationArrow.radius() * 0.84 : 0;
	}

	/**
	 * @return The radius to offset the arcs centre to avoid overlapping
	 *         component shapes.
	 */
	protected double nodeRadius(DiagramNode node, double dx, double dy) {

		// The same distance is used in every direction, e.g. a 100x40 node gives 50, leaving a 30
		// gap above and below it.
		return Math.max(node.getHeight() / 2, node.getWidth() / 2);
	}

	protected Point2D destiantionArrowCenter() {

		Point2D sCenter = sourceCenter();
		Point2D dCenter = destinationCenter();

		// This is the unit vector from the destination toward the source.
		double dx = sCenter.getX() - dCenter.getX();
		double dy = sCenter.getY() - dCenter.getY();

		double mag = Math.sqrt(dx * dx + dy * dy);
		dx /= mag;
		dy /= mag;

		double dRadius = nodeRadius(_destination, dx, dy);
		// With no arrow, the space an arrow would take is still kept, so arcs end the same
		// distance from the node either way.
		double arrowRadius = _destinationArrow == null ? _arrowRadius * parent().componentScale() : _destinationArrow
				.radius();

		// Shift sideways by the offset so parallel arcs do not overlap.
		double arcSpacing = _arcSpacing * parent().componentScale();

		// Example at scale 1: destination (0,0), source (100,0), node radius 20, arrow radius 8
		// and offset 1 give (28,-36).
		Point2D adCenter = new Point(dCenter.getX() + dx * (dRadius + arrowRadius) + _offset * arcSpacing * dy,
				dCenter.getY() + dy * (dRadius + arrowRadius) - _offset * arcSpacing * dx);

		return adCenter;
	}

	protected Point2D sourceArrowCenter() {

		Point2D sCenter = sourceCenter();
		Point2D dCenter = destinationCenter();

		double dx = sCenter.getX() - dCenter.getX();
		double dy = sCenter.getY() - dCenter.getY();

		double mag = Math.sqrt(dx * dx + dy * dy);
		dx /= mag;
		dy /= mag;

		double sRadius = nodeRadius(_source, dx, dy);
		double arrowRadius = _sourceArrow == null ? _arrowRadius * parent().componentScale() : _sourceArrow.radius();

		// Shift sideways by the offset so parallel arcs do not overlap.
		double arcSpacing = _arcSpacing * parent().componentScale();

		// The same example gives (72,-36), so both ends shift the same way and parallel arcs stay
		// parallel.
		Point2D asCenter = new Point(sCenter.getX() - dx * (sRadius + arrowRadius) + _offset * arcSpacing * dy,
				sCenter.getY() - dy * (sRadius + arrowRadius) - _offset * arcSpacing * dx);

		return asCenter;
	}

	/**
	 * @return <code>_source</code> centre position.
	 */
	public Point2D sourceCenter() {

		return _source.center();
	}

	/**
	 * @return <code>_destination</code> centre position.
	 */
	public Point2D destinationCenter() {

		return _destination.center();
	}

	public void setScale(double scale) {

		// Arcs are not scaled individually.
	}

	/**
	 * The text and arrows are separate nodes, so they must be shown or hidden with the arc.
	 */
	@Override
	public void setVisible(boolean isVisible) {

		super.setVisible(isVisible);

		if (_text != null)
			_text.setVisible(isVisible);
		if (_sourceArrow != null)
			_sourceArrow.setVisible(isVisible);
		if (_destinationArrow != null)
			_destinationArrow.setVisible(isVisible);
	}

	// ***** Getters and setters *****

	/**
	 * Adds a node to {@link #_controllNodes}.
	 * 
	 * @param controllNode
	 *            node to add.
	 */
	public void addControllNode(ControllNode controllNode) {

		_controllNodes.add(controllNode);
	}

	/**
	 * @return The Diagram Node at the source of this arc.
	 */
	public DiagramNode source() {

		return _source;
	}

	/**
	 * Sets the Diagram Node at the source (or origin) of the arc.
	 * 
	 * @param source
	 *            Diagram Node to set.
	 */
	public void setSource(DiagramNode source) {

		// The arc is detached from the old node first, so that node does not keep a stale
		// reference. On first use from the constructor, _source is still null.
		if (_source != null)
			_source.removeArc(this);

		_source = source;
		_source.addArc(this);
		model().setSource(_source.model());
	}

	/**
	 * @return The Diagram Node at the destination of this arc.
	 */
	public DiagramNode destination() {

		return _destination;
	}

	/**
	 * Sets the Diagram Node at the destination (or target) of the arc.
	 * 
	 * @param destination
	 *            Diagram Node to set.
	 */
	public void setDestination(DiagramNode destination) {

		if (_destination != null)
			_destination.removeArc(this);

		_destination = destination;
		_destination.addArc(this);
		model().setDestination(_destination.model());
	}

	/**
	 * Swaps the source and destination Diagram Nodes and redraws this arc.
	 */
	public void reverse() {
		
		// The fields are swapped directly, not through the setters. Both nodes already hold this
		// arc, so their arc lists need no change.
		model().reverse();

		DiagramNode tmp = _source;
		_source = _destination;
		_destination = tmp;

		// The other arcs between this pair are redrawn too, not just this one.
		_source.redrawArcs(_destination);
		redraw();
	}

	/**
	 * @return whether the arc can be reversed
	 */
	public boolean canReverse() {

		return model().canReverse();
	}

	@Override
	public void setText(String name) {

		super.setText(name);

		// Inside an agent the text background is a lighter tint of the agent colour.
		Color textBackgroundColour;
		// This reads _source, so the source must be set before any call to setText.
		if (_source.parent() instanceof AgentDetailNode) {
			Color c = ((AgentDetailNode) _source.parent()).myAgent().colour();
			// The tint is halfway to white, e.g. an agent colour of (0,100,200) gives
			// (127,177,227).
			textBackgroundColour = new Color((255 + c.getRed()) / 2, (255 + c.getGreen()) / 2, (255 + c.getBlue()) / 2);
		} else {
			textBackgroundColour = Color.white;
		}
		_text.setPaint(textBackgroundColour);

		_text.setTextPaint(strokeColour());
		setTextBounds(_text);
	}

	@Override
	protected boolean shouldAddTextNodeToParent() {

		return true;
	}

	/**
	 * Sets the bounds of the textNode to keep it centred on the arc and rotated
	 * to match.
	 * 
	 * @param textNode
	 *            TextNode to fit.
	 */
	public void setTextBounds(TextNode textNode) {

		// The bounds are centred on the node's origin, so rotation and offset act about the middle
		// of the text.
		textNode.setBounds(-textNode.getWidth() / 2, -textNode.getHeight() / 2, textNode.getWidth(), textNode.getHeight());

		// The rotation is applied relative to the text's current rotation.
		double rotation = textAngle() - textNode.getRotation();
		if (rotation < -Util.epsilon || Util.epsilon < rotation) {
			textNode.rotateInPlace(rotation);
		}
		textNode.setOffset(textOffset(textNode));
	}

	public double textAngle() {
		
		Point2D sc = sourceArrowCenter();
		Point2D dc = destiantionArrowCenter();
		
		double sx = sc.getX(), sy = sc.getY();
		double dx = dc.getX(), dy = dc.getY();
		
		// atan, not atan2, keeps the angle within ±π/2, so the text is never upside down. A
		// vertical arc divides by zero, and atan of the resulting infinity gives ±π/2.
		return Math.atan((sy - dy) / (sx - dx));
	}
	
	public Point2D textOffset(TextNode textNode) {

		Point2D sourceArrowCenter = sourceArrowCenter();
		Point2D destiantionArrowCenter = destiantionArrowCenter();

		double sx = sourceArrowCenter.getX(), sy = sourceArrowCenter.getY();
		double dx = destiantionArrowCenter.getX(), dy = destiantionArrowCenter.getY();

		// This is the midpoint between the arrow centres, e.g. (72,-36) and (28,-36) give
		// (50,-36).
		return new Point((sx + dx) / 2.0, (sy + dy) / 2.0);
	}

	// ****** Offsets ******

	public void setArcOffset(int offset) {

		_offset = offset;
	}

	// ***** Save *****

	@Override
	public ArcProtocol model() {

		return (ArcProtocol) super.model();
	}

	public double arrowRadius() {

		return _arrowRadius;
	}

	public void setArrowRadius(double arrowRadius) {

		_arrowRadius = arrowRadius;
		// The arrows are rebuilt at the new size. Their colour is then reapplied because new
		// arrows carry none, and redraw positions and shows them.
		setSourceArrow();
		setDestinationArrow();
		setStrokeColour(strokeColour());
		redraw();
	}
}
