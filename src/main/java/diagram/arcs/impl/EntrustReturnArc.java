/*
 * An arc stroked in the Entrust post type's colour and typed as entrustReturn; it overrides the
 * source end to draw an empty arrow head and leaves the destination end to Arc.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class EntrustReturnArc extends Arc {
  public EntrustReturnArc(ArcProtocol model,
                      DiagramNode source,
                      DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Entrust.colour()); }
  public ComponentType type() { return ComponentType.entrustReturn; }
  public ArrowType sourceArrowType()  { return ArrowType.empty;} }
