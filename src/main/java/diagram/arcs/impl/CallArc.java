/*
 * An arc stroked in the Call post type's colour whose type() always answers ComponentType.call;
 * drawing and arrow heads are left to Arc.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class CallArc extends Arc {
  public CallArc(ArcProtocol model,
                 DiagramNode source,
                 DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Call.colour()); }
  public ComponentType type() { return ComponentType.call; } }
