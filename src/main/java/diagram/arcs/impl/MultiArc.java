/*
 * An arc drawn in a fixed green RGB colour rather than a post type colour, with multi arrow heads
 * at both source and destination; its component type comes from Arc.
 */
package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import java.awt.Color;

import model.protocol.ArcProtocol;

public class MultiArc extends Arc {
  public MultiArc(ArcProtocol model, 
                  DiagramNode source,
                  DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(new Color(24, 240, 24)); }
  public ArrowType sourceArrowType() { return ArrowType.multi; }
  public ArrowType destinationArrowType() { return ArrowType.multi; } }
