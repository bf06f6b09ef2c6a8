/*
 * Component tied to its agent by id: myAgent looks the agent up in the model on each call. Every
 * constructor sets the agent id first and only then runs the superclass init, which registers the
 * component and creates its arc set.
 */
package model.agent;

import model.ComponentType;
import model.SimModel;
import model.protocol.AgentProtocol;
import model.protocol.AssistantProtocol;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AssistantModel extends SimComponentModel implements AssistantProtocol {

    private long _myAgentId;

    public AssistantModel(ComponentType type, String name, long myAgentId) {
        super(type, name);
        _myAgentId = myAgentId;
        super.init();
    }

    public AssistantModel(Document document, Element node, long myAgentId) {
        super(document, node);
        _myAgentId = myAgentId;
        super.init();
    }

    protected AssistantModel(long internalId, ComponentType type, String name, long myAgentId) {
        super(type, name);
        setInternalId(internalId);
        _myAgentId = myAgentId;
        super.init();
    }

    @Override
    protected void init() {
    }

    @Override
    public long myAgentId() {
        return _myAgentId;
    }

    @Override
    public void setMyAgentId(long myAgentId) {
        _myAgentId = myAgentId;
    }

    @Override
    public AgentProtocol myAgent() {
        return SimModel.model().agentWithId(_myAgentId);
    }

    @Override
    public Element serialize(Document document) {
        return super.serialize(document);
    }

    @Override
    public void deserialize(Document document, Element node) {
        super.deserialize(document, node);
    }
}
