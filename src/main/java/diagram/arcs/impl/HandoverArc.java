/*
 * An arc stroked in the Handover post type's colour; its type and both arrow heads are inherited
 * unchanged from Arc.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.nodes.DiagramNode;

import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class HandoverArc extends Arc {
  public HandoverArc(ArcProtocol model,
                      DiagramNode source,
                      DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Handover.colour()); } }
