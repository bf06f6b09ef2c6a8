/*
 * A placeholder diagram node with no real model: it wraps a NullSimComponent with empty text,
 * starts as a 1x1 box at the given point, and always reports an undefined component type.
 */
package diagram.context;

import diagram.nodes.DiagramNode;

import java.awt.geom.Point2D;

import model.ComponentType;
import model.nil.NullSimComponent;

import org.piccolo2d.util.PBounds;

public class ControllNode extends DiagramNode
{
    private ControllNodeDelegate _delegate;

    /**
     * @param parent
     * @param point
     */
    public ControllNode(IDiagramCanvas parent, Point2D point)
    {
        // Coordinates are cut to int, so a point at (10.7, 3.2) gives initial bounds at (10, 3).
        super(new NullSimComponent(), parent, "", new PBounds((int) point.getX(), (int) point.getY(), 1, 1));
    }

    public void redrawShape(double width, double height)
    {
        // The bounds origin is reset to (0, 0), so only the requested size is kept here.
        setBounds(new PBounds(0, 0, width, height));
    }

    public ComponentType type()
    {
        return ComponentType.undefined;
    }
}
