package diagram.arcs.impl;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.nodes.DiagramNode;

import java.awt.Color;

import model.protocol.ArcProtocol;

/**
 * Black arc from a child agent to its parent, with an empty arrow at the parent.
 */
public class ParentArc extends Arc {
  public ParentArc(ArcProtocol model,
                   DiagramNode source,
                   DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(Color.black); }
  public ArrowType destinationArrowType() { return ArrowType.empty; } }
