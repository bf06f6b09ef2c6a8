/*
 * An arc stroked in the Transfer post type's colour and typed as ComponentType.transfer; only its
 * destination end is overridden, drawing a partial arrow head, while the source end stays default.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class TransferArc extends Arc {
  public TransferArc(ArcProtocol model,
                 DiagramNode source,
                 DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Transfer.colour()); }
  public ComponentType type() { return ComponentType.transfer; }
  public ArrowType destinationArrowType() { return ArrowType.partial; } }
