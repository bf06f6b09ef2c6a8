package controller.sub;

import org.piccolo2d.event.PBasicInputEventHandler;
import org.piccolo2d.event.PInputEvent;

/**
 * Generic input observer, extends PBasicInputEventHandler, 
 * and forwards mouse and key events to it`s delegate.
 */
public class MouseObserver extends PBasicInputEventHandler {
	/** Specifies the object for delegate handlers */
	private MouseObserverDelegate _delegate;
	
	/**
	 * Only press, drag, release and key press are forwarded. Other Piccolo events keep
	 * PBasicInputEventHandler's default handling.
	 */
	public MouseObserver(MouseObserverDelegate delegate) {
		_delegate = delegate;
	}
	
	public void mousePressed(PInputEvent event) {
	    _delegate.mousePressed(event);
	}
	
	public void mouseDragged(PInputEvent event) {
		_delegate.mouseDragged(event);
	}
	
	public void mouseReleased(PInputEvent event) {
	    _delegate.mouseReleased(event);
	}
	
	public void keyPressed(PInputEvent event) {
		_delegate.keyPressed(event);
	}
}
