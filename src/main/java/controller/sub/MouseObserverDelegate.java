package controller.sub;

import org.piccolo2d.event.PInputEvent;

/**
 * Listens to MouseGestures forwarded by MouseObservers.
 */
public interface MouseObserverDelegate {
	/**
	 * Performed on Piccolo mouse down gesture.
	 */
	public void mousePressed(PInputEvent event);
	/**
	 * Performed on Piccolo mouse drag gesture.
	 */
	public void mouseDragged(PInputEvent event);
	/**
	 * Performed on Piccolo mouse up gesture.
	 */
	public void mouseReleased(PInputEvent event);
	/**
	 * Performed on Piccolo keyboard button press gesture
	 */
	public void keyPressed(PInputEvent event);
}
