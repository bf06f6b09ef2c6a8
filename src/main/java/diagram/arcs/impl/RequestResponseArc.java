/*
 * An arc stroked in the Request post type's colour, typed as requestResponse, with an empty arrow
 * head at the source end; the destination arrow head is inherited from Arc.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class RequestResponseArc extends Arc {
  public RequestResponseArc(ArcProtocol model,
                      DiagramNode source,
                      DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Request.colour()); }
  public ComponentType type() { return ComponentType.requestResponse; }
  public ArrowType sourceArrowType()  { return ArrowType.empty;} }
