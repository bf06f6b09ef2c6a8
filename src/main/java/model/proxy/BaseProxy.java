/*
 * Base for proxies that show an existing simulation component in another view. A proxy owns its
 * internal id, bounds, arc set and removed flag, while sim id, name, type, parent and removal from
 * the model come from the wrapped component. Every constructor calls the overridable addToSimModel
 * and passes the proxy's id to the model's setMaxNextInternalId. Serialization stores only the
 * proxy id, the wrapped component's internal id and the bounds. Deserialization resolves the
 * component through the model, so that component must already be loaded.
 */
package model.proxy;

import java.awt.geom.Rectangle2D;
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

import persistance.SerializableBase;

import util.Util;

public abstract class BaseProxy extends SerializableBase implements SimComponentProtocol {
	
	private long _internalId;
	private SimComponentProtocol _myComponent;
	private Set<ArcProtocol> _arcs;
	private Rectangle2D _bounds;
	private boolean _isRemoved;
	
	public BaseProxy(long internalId, SimComponentProtocol myComponent) {
		_internalId = internalId;
		SimModel.model().setMaxNextInternalId(internalId);
		_myComponent = myComponent;
		// A new PBounds object is created from the component's rectangle, so later changes through
		// setBounds on the proxy leave the component's own bounds object untouched.
		_bounds = new PBounds(_myComponent.bounds());
		_arcs = new HashSet<>();
		// Runs inside the constructor, so a subclass override executes before that subclass's own
		// field initializers.
		addToSimModel();
	}
	
	protected void addToSimModel() {
		SimModel.model().add(this);
	}
	
	public BaseProxy(SimComponentProtocol myComponent) {
		this(SimModel.model().nextInternalId(), myComponent);
	}
	
	public BaseProxy(Document document, Element node) {
		_arcs = new HashSet<>();
		// Registration happens before deserialize, so at that moment the proxy's id is still 0 and
		// its component is null.
		addToSimModel();
		deserialize(document, node);
	}

	public SimComponentProtocol myComponent() {
		return _myComponent;
	}
	
	@Override
	public long internalId() {
		return _internalId;
	}
	
	@Override
	public boolean setInternalId(long id) {
		_internalId = id;
		return true;
	}
	
	@Override
	public Set<ArcProtocol> arcs() {
		return _arcs;
	}
	
	@Override
	public List<ArcProtocol> inputArcs() {
		// Filters this proxy's own arc set, asking each arc whether this proxy is on its input
		// side; outputArcs does the same for the output side.
		return Util.filter(arcs(), arc -> arc.isInput(this));
	}
	
	@Override
	public List<ArcProtocol> outputArcs() {
		return Util.filter(arcs(), arc -> arc.isOutput(this));
	}
	
	@Override
	public void addArc(ArcProtocol arc) {
		// The contains guard means repeated calls with the same arc register it with the model
		// only once from this proxy; removeArc mirrors this for removal.
		if (!_arcs.contains(arc)) {
			_arcs.add(arc);
			SimModel.model().add(arc);
		}
	}
	
	@Override
	public void removeArc(ArcProtocol arc) {
		if (_arcs.contains(arc)) {
			_arcs.remove(arc);
			SimModel.model().remove(arc);
		}
	}
	
	@Override
	public Rectangle2D bounds() {
		return _bounds;
	}
	
	@Override
	public void setBounds(Rectangle2D bounds) {
		_bounds = bounds;
	}
	
	@Override
	public boolean isRemoved() {
		return _isRemoved;
	}
	
	@Override
	public void setRemoved(boolean isRemoved) {
		_isRemoved = isRemoved;
	}
	
	@Override
	public SimComponentProtocol parent() {
		return _myComponent.parent();
	}
	
	@Override
	public void removeFromModel() {
		_myComponent.removeFromModel();
	}
	
	@Override
	public long simId() {
		return _myComponent.simId();
	}

	@Override
	public boolean setSimId(long id) {
		return _myComponent.setSimId(id);
	}

	@Override
	public String name() {
		return _myComponent.name();
	}

	@Override
	public void setName(String name) {
		_myComponent.setName(name);
	}

	@Override
	public ComponentType type() {
		return _myComponent.type();
	}

	/**
	 * Does nothing, so type() keeps reporting the wrapped component's type.
	 */
	@Override
	public void setType(ComponentType type) {
		
	}
	
	@Override
	public Element serialize(Document document) {
		Element xml = document.createElement(tagName());
		xml.appendChild(leaf(document, "id", _internalId+""));
		// The component is written by internal id, which deserialize resolves with
		// componentWithId.
		xml.appendChild(leaf(document, "myComponent", _myComponent.internalId()+""));
		xml.appendChild(leaf(document, "bounds", Util.boundsToStr(_bounds)));
		return xml;
	}
	
	@Override
	public void deserialize(Document document, Element node) {
		_internalId = Long.parseLong(tagValue(node, "id"));
		_bounds = Util.parseBounds(tagValue(node, "bounds"));
		long componentId = Long.parseLong(tagValue(node, "myComponent"));
		_myComponent = SimModel.model().componentWithId(componentId);
		SimModel.model().setMaxNextInternalId(_internalId);
	}
	
	protected String tagName() {
		return "Reference";
	}

}
