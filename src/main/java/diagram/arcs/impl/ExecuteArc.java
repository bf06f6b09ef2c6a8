/*
 * An arc stroked in the Execute post type's colour; unlike the fixed-type arcs, its type() passes
 * through whatever component type its protocol model reports.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class ExecuteArc extends Arc {
  public ExecuteArc(ArcProtocol model,
                      DiagramNode source,
                      DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Execute.colour()); }
  public ComponentType type() { return model().type(); } }
