/*
 * Component that keeps a direct reference to its owning agent, stored after the superclass
 * constructor has registered it, and returns it from myAgent.
 */
package model.agent;

import model.ComponentType;
import model.protocol.AgentComponentProtocol;
import model.protocol.AgentProtocol;

public class AgentComponentModel extends SimComponentModel implements AgentComponentProtocol {

    private AgentProtocol _myAgent;

    public AgentComponentModel(AgentProtocol myAgent, ComponentType type, String name) {
        super(type, name);
        _myAgent = myAgent;
    }

    @Override
    public AgentProtocol myAgent() {
        return _myAgent;
    }

}
