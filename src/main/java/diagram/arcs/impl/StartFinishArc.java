/*
 * An arc stroked in the Start post type's colour; its type() passes through the protocol model's
 * own component type, and its source end draws an empty arrow head.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class StartFinishArc extends Arc {
  public StartFinishArc(ArcProtocol model,
                      DiagramNode source,
                      DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Start.colour()); }
  public ComponentType type() { return model().type(); }
  public ArrowType sourceArrowType()  { return ArrowType.empty;} }
