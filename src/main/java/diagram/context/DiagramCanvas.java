/*
 * A Piccolo canvas that implements IDiagramCanvas directly on its own layer and camera. It wraps
 * itself in a scroll pane, replaces the default drag zoom with mouse wheel zoom and starts at half
 * scale. Camera moves animate over 400 ms: zoomTo saves the current view bounds before closing in
 * on a node, and zoomFrom animates back to that saved rectangle, so the two are meant to be called
 * as a pair. Coordinate conversions are identity and the component scale is 1.0, so this canvas
 * acts as the top-level coordinate space.
 */
package diagram.context;

import diagram.nodes.DiagramNode;
import diagram.nodes.agent.AgentNode;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.BorderFactory;

import model.nil.NullAgent;

import org.piccolo2d.PCanvas;
import org.piccolo2d.PNode;
import org.piccolo2d.event.PMouseWheelZoomEventHandler;
import org.piccolo2d.extras.swing.PScrollPane;
import org.piccolo2d.util.PBounds;

import settings.Settings;

public class DiagramCanvas extends PCanvas implements IDiagramCanvas
{
    private PScrollPane _scrollPane;
    private PMouseWheelZoomEventHandler _mouseWheelZoomEventHandler;
    private Rectangle2D originalViewBounds;

    public DiagramCanvas()
    {
        createDefaultCamera();
        // Captured here so zoomFrom has a view to return to even if zoomTo was never called.
        originalViewBounds = getCamera().getViewBounds();
        // An invisible AgentNode with empty bounds is added first, so it sits at index 0 of the
        // layer before any diagram content.
        AgentNode extraAgent = new AgentNode(new NullAgent(), this, "", new PBounds(0.0, 0.0, 0.0, 0.0));
        extraAgent.setVisible(false);
        getLayer().addChild(extraAgent);
        // The default zoom handler is dropped so that only the wheel handler below changes the
        // zoom.
        removeInputEventListener(getZoomEventHandler());
        _mouseWheelZoomEventHandler = new PMouseWheelZoomEventHandler();
        // The handler must exist before this call, because setZoomWithCursorAsCenter calls methods
        // on it.
        setZoomWithCursorAsCenter(Settings.sharedSettings().zoomWithCursorAsCenter());
        addInputEventListener(_mouseWheelZoomEventHandler);
        _scrollPane = new PScrollPane(this);
        // Wheel scrolling is off in the scroll pane so that wheel events are left to the zoom
        // handler instead of scrolling the view.
        _scrollPane.setWheelScrollingEnabled(false);
        _scrollPane.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY, 2));
        // Starts zoomed out to half magnification.
        zoom(0.5);
    }

    public PScrollPane scrollPane()
    {
        return _scrollPane;
    }

    public void zoomIn()
    {
        zoom(2.0);
    }

    public void zoomOut()
    {
        zoom(1.0 / 2.0);
    }

    public void zoom(double scale)
    {
        // Scales about the centre of the current view, so the centre stays fixed; a scale of 2.0
        // halves the visible width and height, and 0.5 doubles them.
        getCamera().scaleViewAboutPoint(scale, getCamera().getViewBounds().getCenterX(), getCamera().getViewBounds().getCenterY());
    }

    /*
     *  (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#zoomTo(diagram.nodes.DiagramNode)
     */
    public void zoomTo(DiagramNode node)
    {
        // Overwrites the saved view on every call, so two zoomTo calls in a row make zoomFrom
        // return to the first node, not the original view.
        originalViewBounds = getCamera().getViewBounds();
        // Adds a 5-unit margin on each side: a node at (100, 50) sized 20x10 gives target bounds
        // (95, 45, 30, 20).
        getCamera().animateViewToCenterBounds(new PBounds(node.x() - 5.0,
            node.y() - 5.0, node.width() + 10.0, node.height() + 10), true, 400);
    }

    /*
    * (non-Javadoc)
    * @see diagram.context.IDiagramCanvas#zoomFrom(diagram.nodes.DiagramNode)
    */
    public void zoomFrom(DiagramNode node)
    {
        // The node argument is not used; the view always returns to the last saved bounds.
        getCamera().animateViewToCenterBounds(originalViewBounds, true, 400);
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#panTo(java.awt.geom.Point2D)
     */
    public void panTo(Point2D point)
    {
        // Keeps the current view size and centres it on the point: for a 400x300 view and point
        // (200, 100) the target is (0, -50, 400, 300).
        double w = getCamera().getViewBounds().getWidth();
        double h = getCamera().getViewBounds().getHeight();
        getCamera().animateViewToPanToBounds(
            new PBounds(point.getX() - w / 2, point.getY() - h / 2, w, h),
            400);
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#viewBounds()
     */
    public Rectangle2D viewBounds()
    {
        return getCamera().getViewBounds();
    }
    
    public void setZoomWithCursorAsCenter(boolean cursorAsCenter) {
    	if (cursorAsCenter) _mouseWheelZoomEventHandler.zoomAboutMouse();
    	else _mouseWheelZoomEventHandler.zoomAboutCanvasCenter();
    }

    /*
     *  IDIAGRAMCANVAS
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#id()
     */
    public long id()
    {
        // A fixed id of -1 for this top-level canvas.
        return -1;
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#layer()
     */
    public PNode layer()
    {
        return getLayer();
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#addChild(org.piccolo2d.PNode)
     */
    public void addChild(PNode node)
    {
        getLayer().addChild(node);
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#addChild(int, org.piccolo2d.PNode)
     */
    public void addChild(int index, PNode node)
    {
        getLayer().addChild(index, node);
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#removeChild(org.piccolo2d.PNode)
     */
    public PNode removeChild(PNode node)
    {
        return getLayer().removeChild(node);
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#children()
     */
    public List<PNode> children()
    {
        // Returns the layer's live child list, not a copy, so changes to it change the layer.
        return getLayer().getChildrenReference();
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#toLocal(java.awt.geom.Point2D)
     */
    public Point2D toLocal(Point2D point)
    {
        // Canvas coordinates count as both local and global, so all four conversions return their
        // argument unchanged.
        return point;

    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#toGlobal(java.awt.geom.Point2D)
     */
    public Point2D toGlobal(Point2D point)
    {
        return point;
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#toLocal(java.awt.geom.Rectangle2D)
     */
    public Rectangle2D toLocal(Rectangle2D rectangle)
    {
        return rectangle;
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#toGlobal(java.awt.geom.Rectangle2D)
     */
    public Rectangle2D toGlobal(Rectangle2D rectangle)
    {
        return rectangle;
    }

    /*
     * (non-Javadoc)
     * @see diagram.context.IDiagramCanvas#componentScale()
     */
    public double componentScale()
    {
        // A scale of 1.0 leaves element fonts at their default size in DiagramElement.textFont.
        return 1.0;
    }
}
