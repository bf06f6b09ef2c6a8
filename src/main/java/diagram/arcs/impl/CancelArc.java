/*
 * An arc stroked in the Cancel post type's colour and typed as ComponentType.cancel; it overrides
 * only the destination end to draw a partial arrow head, and the source end keeps Arc's default.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class CancelArc extends Arc {
  public CancelArc(ArcProtocol model,
                  DiagramNode source,
                  DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Cancel.colour()); }
  public ComponentType type() { return ComponentType.cancel; }
  public ArrowType destinationArrowType() { return ArrowType.partial; } }
