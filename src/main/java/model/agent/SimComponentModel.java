/*
 * Base for graph components: adds bounds and a set of attached arcs to the element model, and
 * keeps id changes consistent with the model's lookup. addArc and removeArc change the set and
 * register or unregister the arc with the model. Removing a component unregisters it, then removes
 * each of its arcs the model still holds.
 */
package model.agent;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import model.ComponentType;
import model.SimModel;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

import org.piccolo2d.util.PBounds;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.Util;

public class SimComponentModel extends SimElementModel implements SimComponentProtocol {

    private Rectangle2D _bounds;
    private Set<ArcProtocol> _arcs;

    public SimComponentModel(ComponentType type, String name) {
        super(type, name);
        // Document-built components get their bounds from deserialize instead.
        _bounds = new PBounds(0, 0, 0, 0);
    }

    public SimComponentModel(Document document, Element node) {
        super(document, node);
    }

    @Override
    protected void init() {
        super.init();
        // The arc set is created here, after any deserialize, since init runs last in the
        // superclass constructors.
        _arcs = new HashSet<>();
    }

    @Override
    public void removeFromModel() {
        super.removeFromModel();
        clearArcs();
    }

    public void clearArcs() {
        // Iterates a copy so the loop is unaffected if removing an arc changes this set.
        List<ArcProtocol> arcsCopy = new LinkedList<>();
        arcsCopy.addAll(_arcs);
        for (ArcProtocol arc: arcsCopy) {
            if (SimModel.model().arcWithId(arc.internalId()) != null) {
                arc.removeFromModel();
            }
        }
        _arcs.clear();
    }

    public SimComponentModel(SimComponentModel original) {
        // Runs through the empty superclass constructor, so the copy is never added to the model
        // and starts with no arcs. Ids are shared with the original.
        _arcs = new HashSet<>();
        copy(original);
    }

    public void copy(SimComponentModel original) {
        super.copy(original);
        // Bounds go into a new PBounds so copy and original move independently; arcs are not
        // copied.
        _bounds = new PBounds(original._bounds);
    }

    @Override
    public List<ArcProtocol> inputArcs() {
        return Util.filter(arcs(), arc -> arc.isInput(this));
    }

    @Override
    public List<ArcProtocol> outputArcs() {
        return Util.filter(arcs(), arc -> arc.isOutput(this));
    }

    @Override
    public boolean setInternalId(long id) {
        // Refused when any component, this one included once registered, already holds the id;
        // otherwise the model re-keys the component from its old internal id before the field
        // changes.
        SimComponentProtocol component = SimModel.model().componentWithId(id);
        if (component == null) {
            SimModel.model().resetComponentId(internalId(), id);
            return super.setInternalId(id);
        }
        return false;
    }

    @Override
    public boolean setSimId(long id) {
        // Scans every component, including this one, so reassigning the current sim id returns
        // false. Petri-net ids are counted apart from the agent and assistant ids that share the
        // generated Id list, so only a component on the same side can hold the id.
        for (SimComponentProtocol component: SimModel.model().components()) {
            if (component.simId() == id && component.type().isPetriNetComponent() == type().isPetriNetComponent()) {
                return false;
            }
        }
        return super.setSimId(id);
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
    public Set<ArcProtocol> arcs() {
        return _arcs;
    }

    @Override
    public void addArc(ArcProtocol arc) {
        // A duplicate add is ignored, so the arc is registered with the model once per component.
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
    public SimComponentModel parent() {
        for (ArcProtocol arc: arcs()) {
            // The first execute or startFinish arc leaving this component gives the parent; with
            // several, the set's iteration order decides; null when none.
            if ((arc.type() == ComponentType.execute || arc.type() == ComponentType.startFinish) && arc.source() == this) {
                return (SimComponentModel) arc.destination();
            }
        }
        return null;
    }

    @Override
    public Element serialize(Document document) {
        Element xml = super.serialize(document);
        xml.appendChild(leaf(document, "bounds", Util.boundsToStr(_bounds)));
        return xml;
    }

    @Override
    public void deserialize(Document document, Element node) {
        super.deserialize(document, node);
        // The bounds tag is read unconditionally, unlike AgentModel's optional reasonerBounds.
        _bounds = Util.parseBounds(tagValue(node, "bounds"));
    }
}
