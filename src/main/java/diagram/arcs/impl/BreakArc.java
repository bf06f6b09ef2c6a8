/*
 * Draws an arc stroked in the Break post type's colour and reports its component type as
 * breakComponent; everything else comes from Arc.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class BreakArc extends Arc {
  public BreakArc(ArcProtocol model,
                    DiagramNode source,
                    DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Break.colour()); }
  public ComponentType type() { return ComponentType.breakComponent; } }
