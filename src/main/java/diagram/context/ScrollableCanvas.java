/*
 * Contract for canvases that pan by an offset, to a point or area, and report their visible
 * rectangle.
 */
package diagram.context;

import java.awt.geom.Rectangle2D;

 public interface ScrollableCanvas
{
    public void pan(int dx, int dy);
    
    public void panTo(int x, int y);
    
    public void panTo(int x, int y, int width, int height);
    
    public Rectangle2D visibleRect();
}
