/*
 * Root of the model's elements: holds the sim id, internal id, name, type and removed flag, and
 * writes and reads them as XML. Both public constructors end in init, which clears the removed
 * flag and registers the element with the model; subclass overrides of init and deserialize run
 * inside these constructors, before subclass constructor bodies. A sim id of Long.MIN_VALUE means
 * none and is neither written nor passed to the model.
 */
package model.agent;

import model.ComponentType;
import model.SimModel;
import model.protocol.SimElementProtocol;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import persistance.SerializableBase;

public abstract class SimElementModel extends SerializableBase implements SimElementProtocol {

    private boolean _isRemoved;
    protected long _simId;
    private long _internalId;
    private String _name;
    private ComponentType _type;

    public SimElementModel(ComponentType type, String name) {
        // nextSimId is overridable and runs before any subclass field is set; the internal id
        // comes from the model's own counter.
        _simId = nextSimId(type);
        _internalId = SimModel.model().nextInternalId();
        _name = name;
        _type = type;
        init();
    }

    public SimElementModel(Document document, Element node) {
        deserialize(document, node);
        init();
    }

    protected void init() {
        _isRemoved = false;
        SimModel.model().add(this);
    }

    protected long nextSimId(ComponentType type) {
        return SimModel.model().nextId(type);
    }

    /**
     * Copies the removed flag along with ids, name and type; nothing is registered.
     */
    public void copy(SimElementModel original) {
        _isRemoved = original._isRemoved;
        _simId = original._simId;
        _internalId = original._internalId;
        _name = original._name;
        _type = original._type;
    }

    @Override
    public void removeFromModel() {
        SimModel.model().remove(this);
    }

    private SimElementModel(SimElementModel original) { }

    /**
     * Leaves every field at its default and skips init, so nothing is registered; the
     * SimComponentModel copy constructor and the protected ArcModel constructor reach it.
     */
    protected SimElementModel() { }

    @Override
    public long simId() {
        return _simId;
    }

    @Override
    public boolean setSimId(long simId) {
        _simId = simId;
        return true;
    }

    @Override
    public long internalId() {
        return _internalId;
    }

    @Override
    public boolean setInternalId(long internalId) {
        _internalId = internalId;
        return true;
    }

    @Override
    public String name() {
        return _name;
    }

    @Override
    public void setName(String name) {
        _name = name;
    }

    @Override
    public ComponentType type() {
        return _type;
    }

    @Override
    public void setType(ComponentType type) {
        _type = type;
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
    public Element serialize(Document document) {
        Element xml = document.createElement(tagName());
        if (_simId != Long.MIN_VALUE) {
            xml.appendChild(leaf(document, "simId", _simId + ""));
        }
        xml.appendChild(leaf(document, "internalId", _internalId + ""));
        if (shouldSerializeName()) {
            xml.appendChild(leaf(document, "name", _name));
        }

        return xml;
    }

    @Override
    public void deserialize(Document document, Element node) {
        // A missing simId tag yields Long.MIN_VALUE; internalId must be present.
        _simId = Long.parseLong(tagValue(node, "simId", Long.MIN_VALUE + ""));
        _internalId = Long.parseLong(tagValue(node, "internalId"));
        _name = tagValue(node, "name", null);
        // The type comes from the element's tag name, falling back to a type child, which ArcModel
        // writes under its Message tag.
        _type = ComponentType.typeFromString(node.getNodeName());
        if (_type == null && hasTag(node, "type")) {
            _type = ComponentType.typeFromString(tagValue(node, "type", null));
        }
        // Loaded ids are passed to the model's counter setters, the sim id only when present.
        if (_simId != Long.MIN_VALUE) {
            SimModel.model().setMaxNextId(type(), simId());
        }
        SimModel.model().setMaxNextInternalId(internalId());
    }

    protected String tagName() {
        return type().toString();
    }

    protected boolean shouldSerializeName() {
        return true;
    }
}
