/*
 * Operations a diagram element needs from the surface holding it: adding and removing children on
 * a layer, camera moves to and from a node or point, an id, a scale for element text, and
 * conversion between local and global coordinates.
 */
package diagram.context;

import diagram.nodes.DiagramNode;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.piccolo2d.PNode;

public interface IDiagramCanvas
{
    public long id();

    public PNode layer();

    public void addChild(PNode node);

    public void addChild(int index, PNode node);

    public PNode removeChild(PNode node);

    public List<PNode> children();

    public void zoomTo(DiagramNode node);

    public void zoomFrom(DiagramNode node);

    public void panTo(Point2D point);

    public Rectangle2D viewBounds();

    public double componentScale();

    public Point2D toLocal(Point2D point);

    public Point2D toGlobal(Point2D point);

    public Rectangle2D toLocal(Rectangle2D rectangle);

    public Rectangle2D toGlobal(Rectangle2D rectangle);
}
