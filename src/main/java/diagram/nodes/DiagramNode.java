/*
 * Base diagram node: keeps its size and position in step with its model component, along with the
 * arcs attached to it, the views of its proxies, and a set of drawn shapes. redrawShape resizes
 * the node and removes every shape in _shapes, including the main shape. setOffset and setBounds
 * write the origin and size back to the model and redraw the attached arcs. Arcs between the same
 * two nodes get offsets that fan them apart, and they can be merged into a single multiarc or
 * split back out. Text changes are copied to proxy views on the Swing event thread.
 */
package diagram.nodes;

import controller.sub.Selectable;

import diagram.arcs.Arc;
import diagram.context.DiagramElement;
import diagram.context.IDiagramCanvas;
import diagram.context.TextNode;
import diagram.context.ViewModel;

import gui.Appearance;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Constructor;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import model.ComponentType;
import model.SimModel;
import model.protocol.SimComponentProtocol;

import org.piccolo2d.nodes.PPath;
import org.piccolo2d.util.PBounds;

import util.Point;
import util.Util;

// The parent class for all node shapes in the agent system diagram.
// Sub-classes should add _mainShape with setMainShape() to the _shapes list

public abstract class DiagramNode extends DiagramElement implements Selectable {
	//---------------
	//--   Setup   --
	//---------------
	
	public DiagramNode(SimComponentProtocol model, IDiagramCanvas parent, String name,
			Rectangle2D bounds) {
		// Registers with the ViewModel only when a model exists. setText and redrawShape below
		// dispatch to subclass overrides.
		super(model, parent);
		if (model != null) {
			ViewModel.model().addView(this);
		}
		setGradient(true);
		
		// Set initial appearance
		setText(name);
		redrawShape((float)bounds.getWidth(), (float)bounds.getHeight());
		setOffset(bounds.getX(), bounds.getY());
	}
	
	public DiagramNode createCopy() {
		DiagramNode copy = null;
		try {
			// getDeclaredConstructor looks only on the concrete class, so each subclass must
			// declare this four-argument constructor. Any failure is printed and null is returned.
			Constructor<?> constructor = getClass().getDeclaredConstructor(SimComponentProtocol.class,
					IDiagramCanvas.class, String.class, Rectangle2D.class);
			copy = (DiagramNode)constructor.newInstance(model(), parent(), text(),
					resizedBounds((int)getWidth(), (int)getHeight()));
			copy.setTextSize(textSize());
			copy.setText(text());
			copy.setOffset(x(), y());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return copy;
	}
	
	@Override
	public void removeFromParent() {
		for (DiagramNode proxy : proxyViewList()) {
			proxy.removeFromParent();
		}
		super.removeFromParent();
		if (model() != null) {
			ViewModel.model().removeView(this);
		}
		// Counting down keeps the indices valid if removing an arc also drops it from this list.
		for (int i = arcs().size() - 1; (0 <= i); --i) {
			arcs().get(i).removeFromParent();
		}
		parent().removeChild(this);
	}
	
	public void redraw() {
		redrawShape(width(),height());
	}
	
	public void redrawShape(double width,double height){
		// dw and dh are old minus new. Example: width 100 resized to 80 gives dw = 20, so the node
		// moves 10 right and keeps its centre.
		double dw = getBounds().getWidth() - width;
		double dh = getBounds().getHeight() - height;
		setBounds(new PBounds(0, 0, width, height));
		// Center the shape if it has changed
		if (_mainShape != null) {
			translate(dw / 2, dh / 2);
		}
		// Every registered shape, including the main shape, is detached. A caller must add shapes
		// back with setMainShape or finishArcSetup.
		for (PPath path : _shapes) {
			path.removeFromParent();
		}
		_shapes.clear();
	}
	
	public DiagramNode resizeNode(double newWidth, double newHeight) {
		redrawShape(newWidth, newHeight);
		return this;
	}
	
	@Override public boolean setBounds(Rectangle2D newBounds) {
		return setBounds(
				newBounds.getX(), newBounds.getY(),
				newBounds.getWidth(), newBounds.getHeight());
	}
	
	// Reference label
	private boolean _isReference = false;
	public boolean isReference() {return _isReference;}
	public void setReference(boolean isReference) {
		_isReference = isReference;
		if (isReference) {
			addReferenceLabel();
		} else {
			removeReferenceLabel();
		}
	}
	
	protected Point2D referenceLabelOffset() {
		if (_referenceLabel == null) {
			return new Point(0f, 0f);
		}
		// Insets the label from the bottom-right corner by 1.1 times its size.
		return new Point(
				width() - _referenceLabel.width() * 1.1,
				height() - _referenceLabel.height() * 1.1);
	}
	
	protected TextNode _referenceLabel = null;
	protected void addReferenceLabel() {
		// Adding is idempotent. The offset is set after addChild so an override can read the
		// label's size.
		if (_referenceLabel == null) {
			_referenceLabel = new TextNode(this, "R");
			_referenceLabel.setFont(Appearance.boldFont(_text.getFont().getSize() * 1));
			addChild(_referenceLabel);
			_referenceLabel.setOffset(referenceLabelOffset());
		}
	}
	protected void removeReferenceLabel() {
		if (_referenceLabel != null) {
			_referenceLabel.removeFromParent();
			_referenceLabel = null;
		}
	}
	
	protected List<SimComponentProtocol> proxyList() {
		return SimModel.model().proxyList(model());
	}
	
	protected List<DiagramNode> proxyViewList() {
		List<DiagramNode> proxyViewList = new LinkedList<>();
		for (SimComponentProtocol proxy : proxyList()) {
			// Each proxy model found in SimModel is mapped to its node view by internal id.
			proxyViewList.add(ViewModel.model().nodeViewWithId(proxy.internalId()));
		}
		return proxyViewList;
	}
	
	//-----------
	//--  Arcs --
	//-----------
	
	private List<Arc> _arcs = new LinkedList<>();
	
	public void addArc(Arc arc) {
		_arcs.add(arc);
		// Once both ends are set, all arcs on both nodes are redrawn.
		if ((arc.source() != null) && (arc.destination() != null)) {
			arc.source().redrawArcs();
			arc.destination().redrawArcs();
		}
	}
	
	public void removeArc(Arc arc) {
		_arcs.remove(arc);
	}
	
	public List<Arc> inputArcs() {return Util.filter(arcs(), (arc) -> {return arc.isInput(this);});}
	public List<Arc> outputArcs() {return Util.filter(arcs(), (arc) -> {return arc.isOutput(this);});}
	
	public List<Arc> commonArcs(DiagramNode node) {
		LinkedList<Arc> commonArcs = new LinkedList<Arc>();
		for (Arc arc : _arcs) {
			if (((arc.source() == this) && (arc.destination() == node)) ||
					((arc.source() == node) && (arc.destination() == this))) {
				commonArcs.add(arc);
			}
		}
		return commonArcs;
	}
	
	public void resetCommonArcOffsets(DiagramNode node) {
		List<Arc> commonArcs = commonArcs(node);
		int i = 0;
		for (Arc arc : commonArcs) {
			// Offsets run 0, 1, -1, 2, -2 because integer division truncates -1/2 to 0. The sign
			// is flipped when this node is the destination, so both directions fan out from the
			// same side.
			int offset = ++i;
			if ((offset % 2) == 1) {offset *= -1;}
			offset /= 2;
			if (arc.source() == this) {arc.setArcOffset(offset);}
			else {arc.setArcOffset(-offset);}
		}
	}
	
	public void redrawArcs(DiagramNode destination) {
		resetCommonArcOffsets(destination);
		for (Arc arc : commonArcs(destination)) {
			arc.redraw();
		}
	}
	public void redrawArcs() {
		for (Arc arc : arcs()) {
			arc.redraw();
		}
	}
	
	public void splitArcs(DiagramNode destination) {
		List<Arc> commonArcs = commonArcs(destination);
		Arc multiArc = null;
		// Every common arc is shown again. If several multiarcs exist, the last one is the one
		// removed.
		for (Arc arc : commonArcs) {
			arc.setVisible(true);
			if (arc.type() == ComponentType.multiarc) {
				multiArc = arc;
			}
		}
		if (multiArc != null) {
			multiArc.removeFromParent();
			multiArc.model().removeFromModel();
			redrawArcs(destination);
		}
	}
	
	public void mergeArcs(DiagramNode destination, Arc multiArc) {
		List<Arc> commonArcs = commonArcs(destination);
		// With fewer than three common arcs, the multiarc is discarded from both model and view.
		if (commonArcs.size() < 3) {
			multiArc.model().removeFromModel();
			multiArc.removeFromParent();
			return;
		}
		for (Arc arc : commonArcs) {
			arc.setVisible(false);
		}
		// The multiarc is shown after the loop, so it stays visible even if it is one of the
		// common arcs.
		multiArc.setVisible(true);
		multiArc.setArcOffset(0);
		multiArc.redraw();
	}
	
	//---------------
	//--  Queries  --
	//---------------
	
	// Bounds
	@Override
	public void setOffset(double x, double y) {
		super.setOffset(x, y);
		for (Arc arc : arcs()) {
			arc.redraw();
		}
		if (model() != null) {
			Util.setBoundsOrigin(model(), x, y);
		}
	}
	
	@Override
	public boolean setBounds(double x, double y, double width, double height) {
		if (model() != null) {
			// The size is truncated to int before it is stored in the model.
			Util.setBoundsSize(model(), (int)width, (int)height);
		}
		return super.setBounds(x, y, width, height);
	}
	
	/**
	 * The offset plus half the size.
	 */
	public Point2D center() {return new Point(
		getOffset().getX() + width() / 2,
		getOffset().getY() + height() / 2
	);}
	public void setCenter(Point2D center) {setOffset(
		center.getX() - width() / 2,
		center.getY() - height() / 2);
	}
	
	// Window
	public void setScale(double scale) {};
	
	//---------------------------
	//--  Shape/Colour Display --
	//---------------------------
	
	private PPath _mainShape;
	
	protected void setMainShape(PPath mainShape) {
		if (_mainShape != null) {
			removeChild(_mainShape);
			_shapes.remove(_mainShape);
		}
		_mainShape = mainShape;
		// The replaced shape is removed, and the new one is added to _shapes so redrawShape clears
		// it.
		_mainShape.setStroke(Appearance.strokeWithSize(2f));
		_shapes.add(_mainShape);
		addChild(_mainShape);
	}
	
	protected PPath mainShape() {return _mainShape;}
	
	public List<Arc> arcs() {return _arcs;}
	
	private Color _colour;
	public Color colour() {return _colour;}
	public void setColour(Color colour){
		// Needs _mainShape to be set.
		if (_hasGradient) {
			setColourGradient(colour, _mainShape);
		} else {
			_mainShape.setPaint(colour);
		}
		_colour = colour;
	}
	public static void setColourGradient(Color colour, PPath shape) {
		// Runs from white at the shape's top-left to the colour at its bottom-right.
		shape.setPaint(new GradientPaint(
				(int)shape.getX(),
				(int)shape.getY(), Color.white,
				(int)(shape.getX() + shape.getWidth()),
				(int)(shape.getY() + shape.getHeight()), colour));
	}
	@Override
	public void setStrokeColour(Color colour){
		super.setStrokeColour(colour);
		_mainShape.setStrokePaint(colour);
	}
	
	// Gradient
	private boolean _hasGradient;
	public boolean hasGradient() {return _hasGradient;}
	public void setGradient(boolean gradient) {
		_hasGradient=gradient;
	}
	
	//---------------
	//--  Text		--
	//---------------
	
	@Override public SimComponentProtocol model() {return (SimComponentProtocol)super.model();}
	public void setModel(SimComponentProtocol model) {super.setModel(model);}
	
	@Override
	public void setText(String text) {
		double textRotation = textRotation();
		// Layout is done with rotation 0, and the rotation is restored afterwards.
		setTextRotation(0);
		super.setText(text);
		_text.setBounds(
				x() + getWidth() / 2 - _text.getWidth() / 2,
				y() + getHeight() / 2 - _text.getHeight() / 2,
				_text.getWidth(),
				_text.getHeight());
		// Centre the text horizontally
		_text.setHorizontalAlignment(0.5f);
		// Makes the text span the full width at the vertical centre.
		_text.setBounds(
				getX(),
				getY() + getHeight() / 2 - _text.getHeight() / 2,
				getWidth(),
				_text.getHeight());
		_text.setConstrainWidthToTextWidth(false);
		setTextRotation(textRotation);
		// Deferred to the Swing event thread. Each proxy copies this node's text at the moment the
		// task runs.
		SwingUtilities.invokeLater(()->{
			for (DiagramNode proxy : proxyViewList()) {
				proxy.setText(text());
			}
		});
	}
	
	//-----------------
	//--  Selectable --
	//-----------------
	
	private boolean _isSelectable = true;
	@Override public void setSelectable(boolean isSelectable) {_isSelectable = isSelectable;}
	@Override public boolean isSelectable() {return _isSelectable;}
	
	@Override public DiagramElement element() {return this;}
	
	//--------------
	//--  Others  --
	//--------------
	
	private Rectangle2D resizedBounds(int newWidth, int newHeight) {
		// Keeps the global centre. Example: global bounds (10,10,100,60) resized to 80x40 gives x
		// = 10 + 10 = 20 and y = 10 + 10 = 20.
		int x = (int)getGlobalBounds().getX();
		int y = (int)getGlobalBounds().getY();
		int oldWidth = (int)getGlobalBounds().getWidth();
		int oldHeight = (int)getGlobalBounds().getHeight();
		return new PBounds(x + (oldWidth - newWidth) / 2, y + (oldHeight - newHeight) / 2,
				newWidth, newHeight);
	}
}
