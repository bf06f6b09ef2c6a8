/*
 * Directed arc between two components carrying a type, a response flag and a message name for each
 * end. Ends are attached through the components' addArc and removeArc, which also register or
 * unregister the arc with the model. System message types get no sim id and no written name, and
 * the flag and messages are preset from the type by both public constructors and by setType.
 */
package model.agent;

import model.ComponentType;
import model.SimModel;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ArcModel extends SimElementModel implements ArcProtocol {

    private SimComponentProtocol _source;
    private SimComponentProtocol _destination;
    private boolean _hasResponse;
    private String _sourceMessage;
    private String _destinationMessage;

    public ArcModel(ComponentType type, String name) {
        super(type, name);
        _hasResponse = false;
        initSystemMessageDefaultValues();
    }

    public ArcModel(Document document, Element node) {
        // Messages and the response flag are not read from XML; they are rebuilt from the loaded
        // type.
        super(document, node);
        initSystemMessageDefaultValues();
    }

    /**
     * Leaves ends, messages and type unset and skips init, so the arc is not registered with the
     * model.
     */
    protected ArcModel() {
    }

    @Override
    public boolean isInput(SimComponentProtocol node) {
        return _destination == node;
    }

    @Override
    public boolean isOutput(SimComponentProtocol node) {
        return _source == node;
    }

    @Override
    protected long nextSimId(ComponentType type) {
        // Called from the superclass constructor; Long.MIN_VALUE marks no sim id, which serialize
        // then leaves out.
        if (type.isSystemMessage()) {
            return Long.MIN_VALUE;
        }
        return SimModel.model().nextId(type);
    }

    @Override
    public boolean setInternalId(long id) {
        // Refused when any arc already holds the id; otherwise the model re-keys the arc from its
        // old id before the field changes.
        ArcProtocol arc = SimModel.model().arcWithId(id);
        if (arc == null) {
            SimModel.model().resetArcId(internalId(), id);
            return super.setInternalId(id);
        }
        return false;
    }

    @Override
    public SimComponentProtocol source() {
        return _source;
    }

    @Override
    public void setSource(SimComponentProtocol source) {
        // Moving an arc from A to B makes A.removeArc unregister it from the model and B.addArc
        // register it again; passing null only detaches.
        if (_source == source) return;
        if (_source != null) {
            _source.removeArc(this);
        }
        _source = source;
        if (_source != null) {
            _source.addArc(this);
        }
    }

    @Override
    public SimComponentProtocol destination() {
        return _destination;
    }

    @Override
    public void setDestination(SimComponentProtocol destination) {
        if (_destination == destination) return;
        if (_destination != null) {
            _destination.removeArc(this);
        }
        _destination = destination;
        if (_destination != null) {
            _destination.addArc(this);
        }
    }

    @Override
    public void reverse() {
        // Swaps the ends only: both components already hold the arc, so no arc sets or
        // registrations change, and no type check is made here.
        SimComponentProtocol tmp = _source;
        _source = _destination;
        _destination = tmp;
    }

    @Override
    public boolean canReverse() {
        // Checks the connection in the direction the arc would have once reversed.
        return type().canConnect(_destination.type(), _source.type());
    }

    @Override
    public boolean hasResponse() {
        return _hasResponse;
    }

    @Override
    public void setHasResponse(boolean hasResponse) {
        _hasResponse = hasResponse;
    }

    @Override
    public boolean isSystemMessage() {
        return type().isSystemMessage();
    }

    @Override
    public boolean hasSourceMessage() {
        return _sourceMessage != null;
    }

    @Override
    public String sourceMessage() {
        // Falls back to the arc name when no explicit message is set; hasSourceMessage tells the
        // two cases apart.
        if (_sourceMessage != null) {
            return _sourceMessage;
        }
        return name();
    }

    @Override
    public void setSourceMessage(String sourceMessage) {
        _sourceMessage = sourceMessage;
    }

    @Override
    public boolean hasDestinationMessage() {
        return _destinationMessage != null;
    }

    @Override
    public String destinationMessage() {
        if (_destinationMessage != null) {
            return _destinationMessage;
        }
        return name();
    }

    @Override
    public void setDestinationMessage(String destinationMessage) {
        _destinationMessage = destinationMessage;
    }

    @Override
    public void setType(ComponentType type) {
        // Changing the type resets the response flag and both messages to that type's defaults,
        // overwriting any set values.
        super.setType(type);
        initSystemMessageDefaultValues();
    }

    @Override
    public Element serialize(Document document) {
        Element xml = super.serialize(document);
        if (!type().isPetriNetArc()) {
            xml.appendChild(leaf(document, "type", type().toString()));
        }
        xml.appendChild(leaf(document, "source", _source.internalId() + ""));
        xml.appendChild(leaf(document, "destination", _destination.internalId() + ""));
        return xml;
    }

    @Override
    public void deserialize(Document document, Element node) {
        super.deserialize(document, node);
        // Runs inside the superclass constructor: ends are resolved by internal id through the
        // overridable load hooks, so those components must already be in the model, and direct
        // assignment skips setSource's detach step before addArc registers the arc on both ends.
        _source = loadSource(Long.parseLong(tagValue(node, "source")));
        _destination = loadDestination(Long.parseLong(tagValue(node, "destination")));
        _source.addArc(this);
        _destination.addArc(this);
    }

    @Override
    protected void init() {
        super.init();
    }

    protected SimComponentProtocol loadSource(long sourceId) {
        return SimModel.model().componentWithId(sourceId);
    }

    protected SimComponentProtocol loadDestination(long destinationId) {
        return SimModel.model().componentWithId(destinationId);
    }

    @Override
    protected String tagName() {
        return "Message";
    }

    @Override
    protected boolean shouldSerializeName() {
        return !isSystemMessage();
    }

    /**
     * Clears the flag and messages, then presets them by type: goalDone, for example, responds,
     * its source sends "done" and its destination "goal"; unlisted types keep no response and no
     * messages, so both message getters return the arc name.
     */
    private void initSystemMessageDefaultValues() {
        setHasResponse(false);
        setSourceMessage(null);
        setDestinationMessage(null);
        switch (type()) {
            case startFinish:
                setHasResponse(true);
                setSourceMessage("finish");
                setDestinationMessage("start");
                break;
            case breakComponent:
                setDestinationMessage("breakCA");
                break;
            case requestResponse:
                setHasResponse(true);
                break;
            case entrustReturn:
                setHasResponse(true);
                setSourceMessage("returnDA");
                setDestinationMessage("entrustDA");
                break;
            case goalDone:
                setHasResponse(true);
                setSourceMessage("done");
                setDestinationMessage("goal");
                break;
            case transfer:
                setDestinationMessage("transfer");
                break;
            case cancel:
                setDestinationMessage("cancel");
                break;
            case handover:
                setDestinationMessage("handoverDA");
                break;
            case execute:
                setDestinationMessage("execute");
                break;
            case multiarc:
                setHasResponse(true);
                break;
        }
    }
}
