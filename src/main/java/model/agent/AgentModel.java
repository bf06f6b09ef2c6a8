/*
 * Agent node of the simulation model: a component that also owns a set of assistants, a manager
 * name with optional bounds, a Petri-net flag and a PetriModel keyed by its internal id.
 * Construction from a type and name registers the agent and builds the PetriModel in init, then
 * derives the manager name from the agent name. Removal removes each assistant before the agent
 * itself and its arcs.
 */
package model.agent;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import model.ComponentType;
import model.SimModel;
import model.petri.PetriModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.protocol.AssistantProtocol;
import model.protocol.SimComponentProtocol;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.Util;

public class AgentModel extends SimComponentModel implements AgentProtocol {

    private String _managerName;
    private Rectangle2D _managerBounds;
    private Set<AssistantProtocol> _subcomponents = new HashSet<>();
    private boolean _usePetriNet;
    private PetriModel _petriModel;

    public AgentModel(ComponentType type, String name) {
        super(type, name);
        resetManagerName();
    }

    public AgentModel(Document document, Element node) {
        super(document, node);
    }

    @Override
    protected void init() {
        super.init();
        // Runs inside the superclass constructor after any deserialize, so the PetriModel is keyed
        // by the loaded internal id.
        _petriModel = new PetriModel(internalId());
    }

    @Override
    public void removeFromModel() {
        // Iterates a copy so the loop is unaffected if an assistant's removal changes the
        // subcomponent set.
        List<AssistantProtocol> assistants = new LinkedList<>();
        for (AssistantProtocol assistant: subcomponents()) {
            assistants.add(assistant);
        }
        for (AssistantProtocol assistant: assistants) {
            assistant.removeFromModel();
        }
        subcomponents().clear();
        super.removeFromModel();
    }

    @Override
    public Collection<AssistantProtocol> subcomponents() {
        return _subcomponents;
    }

    @Override
    public void resetManagerName() {
        // Replaces every "Agent" with "Manager", which adds two characters per match, so an
        // unchanged length means no match and "Manager" is appended instead: "SearchAgent" and
        // "Search" both become "SearchManager".
        _managerName = name().replace("Agent", "Manager");
        if (_managerName.length() == name().length()) {
            _managerName += "Manager";
        }
    }

    @Override
    public void setName(String name) {
        // Renaming rederives the manager name, discarding any value given to setManagerName.
        super.setName(name);
        resetManagerName();
    }

    @Override
    public String managerName() {
        return _managerName;
    }

    @Override
    public void setManagerName(String managerName) {
        _managerName = managerName;
    }

    @Override
    public Rectangle2D managerBounds() {
        return _managerBounds;
    }

    @Override
    public void setManagerBounds(Rectangle2D managerBounds) {
        _managerBounds = managerBounds;
    }

    @Override
    public boolean usePetriNet() {
        return _usePetriNet;
    }

    @Override
    public void setUsePetriNet(boolean usePetriNet) {
        _usePetriNet = usePetriNet;
    }

    @Override
    public AgentModel parent() {
        // Returns the destination of the first parent arc leaving this agent, in the arc set's
        // iteration order; null when there is none.
        for (ArcProtocol arc: arcs()) {
            if (arc.type() == ComponentType.parent && arc.source() == this) {
                return (AgentModel) arc.destination();
            }
        }
        return null;
    }

    @Override
    public PetriModel petriModel() {
        return _petriModel;
    }

    @Override
    public void setPetriModel(PetriModel petriModel) {
        _petriModel = petriModel;
    }

    @Override
    public Element serialize(Document document) {
        Element xml = super.serialize(document);

        xml.appendChild(leaf(document, "reasoner", _managerName));
        if (managerBounds() != null) {
            xml.appendChild(leaf(document, "reasonerBounds", Util.boundsToStr(managerBounds())));
        }
        xml.appendChild(leaf(document, "usePetriNet", "" + _usePetriNet));

        // Only assistants neither removed nor proxies are written, and the Components element is
        // omitted when none are left.
        List<AssistantProtocol> componentModels = Util.filter(_subcomponents,
                component -> !component.isRemoved() && !SimModel.isProxy(component));
        if (!componentModels.isEmpty()) {
            Element components = document.createElement("Components");
            for (SimComponentProtocol component : componentModels) {
                components.appendChild(component.serialize(document));
            }
            xml.appendChild(components);
        }
        return xml;
    }

    @Override
    public void deserialize(Document document, Element node) {
        super.deserialize(document, node);
        _managerName = tagValue(node, "reasoner");
        if (hasTag(node, "reasonerBounds")) {
            _managerBounds = Util.parseBounds(tagValue(node, "reasonerBounds"));
        }
        // An absent usePetriNet tag reads as false, and an absent reasonerBounds tag leaves the
        // bounds null.
        _usePetriNet = Boolean.parseBoolean(tagValue(node, "usePetriNet", "false"));
    }
}
