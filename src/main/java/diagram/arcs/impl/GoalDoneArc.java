/*
 * An arc stroked in the Goal post type's colour with partial arrow heads at both ends; it does not
 * override type(), so its component type comes from Arc.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class GoalDoneArc extends Arc {
  public GoalDoneArc(ArcProtocol model,
                 DiagramNode source,
                 DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Goal.colour()); }
  public ArrowType sourceArrowType() { return ArrowType.partial; }
  public ArrowType destinationArrowType() { return ArrowType.partial; } }
