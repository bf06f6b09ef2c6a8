/*
 * An arc stroked in the Notice post type's colour whose destination end draws a double arrow head;
 * its type and source arrow head come from Arc.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import model.petri.MessagePostType;
import model.protocol.ArcProtocol;

public class NoticeArc extends Arc {
  public NoticeArc(ArcProtocol model, 
                  DiagramNode source,
                  DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(MessagePostType.Notice.colour()); }
  public ArrowType destinationArrowType() { return ArrowType.doubleArrow; } }
