/*
 * Implements the component protocol with fixed empty answers: no parent, no arcs, the undefined id
 * and type, an empty name and no XML. Only the bounds are real state, so the node can still be
 * placed and sized. Setters other than setBounds, and mutators such as addArc, discard their
 * argument. The id setters return false.
 */
package model.nil;

import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.ComponentType;
import model.SimModel;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

import org.piccolo2d.util.PBounds;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The model of ControllNode and ContainerNode: it keeps its bounds, holds no arcs and is never
 * registered in SimModel.
 */
public class NullSimComponent implements SimComponentProtocol, NullObject {

	/**
	 * Starts as an empty PBounds, so bounds() has a value before the first setBounds call.
	 */
	private Rectangle2D _bounds = new PBounds();

	@Override public SimComponentProtocol parent() { return null; }
	/**
	 * A new set is built on each call, so what a caller adds to it is lost on the next call.
	 */
	@Override public Set<ArcProtocol> arcs() { return new HashSet<>(); }
	@Override public List<ArcProtocol> inputArcs() { return Collections.emptyList(); }
	@Override public List<ArcProtocol> outputArcs() { return Collections.emptyList(); }
	@Override public void addArc(ArcProtocol arc) { }
	@Override public void removeArc(ArcProtocol arc) { }
	@Override public Rectangle2D bounds() { return _bounds; }
	/**
	 * Keeps the given object itself, so later changes to it show through bounds().
	 */
	@Override public void setBounds(Rectangle2D bounds) { _bounds = bounds; }
	@Override public long simId() { return SimModel.undefined; }
	@Override public boolean setSimId(long id) { return false; }
	@Override public long internalId() { return SimModel.undefined; }
	@Override public boolean setInternalId(long id) { return false; }
	@Override public String name() { return ""; }
	@Override public void setName(String name) { }
	@Override public ComponentType type() { return ComponentType.undefined; }
	@Override public void setType(ComponentType type) { }
	@Override public void removeFromModel() { }
	@Override public boolean isRemoved() { return false; }
	@Override public void setRemoved(boolean isRemoved) { }
	/**
	 * Returns null, so there is no element for a caller to append.
	 */
	@Override public Element serialize(Document document) { return null; }
	@Override public void deserialize(Document document, Element element) { }
}
