/*
 * Base of the GUI tests. Before each test it deletes the settings file, reloads the settings and
 * shows a 1300 by 900 MainWindow; after each test it disposes every window. All Swing access goes
 * through onEdt, and idle lets events posted by the program run. Helpers find components by type
 * and press buttons by their text. Others send mouse and key events at diagram layer points. Nodes
 * and arcs are built as a user would: click a palette button, act on the canvas, then click the
 * button again.
 */
package gui;

import diagram.arcs.Arc;
import diagram.context.DiagramCanvas;
import diagram.context.TextNode;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import model.nil.NullObject;

import org.junit.After;
import org.junit.Before;
import org.piccolo2d.PNode;

import settings.Settings;

/**
 * Starts MainWindow as ABABuilder does and acts on it as a user: buttons and menu items are
 * clicked, mouse and key events go to the diagram canvases.
 */
public abstract class UiTest {

	/**
	 * Main window of the current test, created on the EDT in startWindow.
	 */
	protected MainWindow window;

	@Before
	public void startWindow() throws Exception {
		// each test starts as on a first start: no last project
		new File(System.getProperty("user.home"), ".ababuilder").delete();
		// Loading after the delete resets the shared settings object, so values saved by an
		// earlier test do not carry over.
		Settings.sharedSettings().load();
		onEdt(() -> {
			window = new MainWindow();
			window.setSize(1300, 900);
			window.setVisible(true);
		});
		idle();
	}

	@After
	public void closeWindows() throws Exception {
		// Pending events run first, so work posted by the last step finishes before its windows
		// are disposed.
		idle();
		onEdt(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	protected static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	protected static <T> T onEdt(Callable<T> callable) throws Exception {
		Object[] result = new Object[1];
		// invokeAndWait takes only a Runnable, so the result leaves through a one-element array; a
		// checked exception is wrapped in a RuntimeException, which invokeAndWait reports as an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = callable.call();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
		@SuppressWarnings("unchecked") T value = (T) result[0];
		return value;
	}

	/** Lets the events that the program posted run. */
	protected static void idle() throws Exception {
		// Each empty round trip waits until the EDT reaches it, so events posted earlier have run;
		// repeating it gives events that post further events more rounds to finish.
		for (int i = 0; i < 3; i++) onEdt(() -> { });
	}

	protected static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) found.add(type.cast(root));
		// JMenu items live in its popup and are not returned by getComponents, so
		// getMenuComponents is walked to reach menu items from the menu bar.
		if (root instanceof JMenu) {
			for (Component child : ((JMenu) root).getMenuComponents()) found.addAll(find(child, type));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) found.addAll(find(child, type));
		}
		return found;
	}

	protected <T extends AbstractButton> T button(Class<T> type, String text) {
		List<Component> roots = new ArrayList<>();
		// Showing windows are searched before the menu bar, and the first match wins; JMenus are
		// skipped so a menu title never shadows an item with the same text.
		for (Window w : Window.getWindows()) if (w.isShowing()) roots.add(w);
		roots.add(window.getJMenuBar());
		for (Component root : roots)
			for (T button : find(root, type))
				if (text.equals(button.getText()) && !(button instanceof JMenu)) return button;
		throw new AssertionError("No button " + text);
	}

	protected void click(String buttonText) throws Exception {
		AbstractButton button = button(AbstractButton.class, buttonText);
		onEdt(() -> button.doClick());
		idle();
	}

	protected static void click(Container root, String buttonText) throws Exception {
		for (AbstractButton button : find(root, AbstractButton.class))
			if (buttonText.equals(button.getText())) onEdt(() -> button.doClick());
		idle();
	}

	/** Runs a menu item later, for the ones that open a modal dialog. */
	protected void clickLater(String itemText) throws Exception {
		JMenuItem item = button(JMenuItem.class, itemText);
		// Not waiting here lets the test go on while the dialog's modal loop runs; waitForWindow
		// then finds the dialog.
		SwingUtilities.invokeLater(item::doClick);
	}

	protected <T extends Window> T waitForWindow(Class<T> type) throws Exception {
		// Polls up to 100 times with 50 ms pauses, about five seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("No window " + type.getSimpleName());
	}

	protected DiagramCanvas mainCanvas() {
		return find(window, DiagramPanel.class).get(0).mainDiagramCanvas();
	}

	/** Where a point of the diagram layer shows on the canvas. */
	protected static Point2D onCanvas(DiagramCanvas canvas, Point2D layerPoint) {
		// viewToLocal converts the point it is given in place, so a clone keeps the caller's point
		// unchanged.
		return canvas.getCamera().viewToLocal((Point2D) layerPoint.clone());
	}

	protected static Point2D center(PNode node) {
		return new Point2D.Double(node.getGlobalFullBounds().getCenterX(), node.getGlobalFullBounds().getCenterY());
	}

	protected static void mouse(DiagramCanvas canvas, int id, Point2D layerPoint, int clicks, int modifiers) throws Exception {
		Point2D p = onCanvas(canvas, layerPoint);
		onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(),
				modifiers | (id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK),
				(int) p.getX(), (int) p.getY(), clicks, false, MouseEvent.BUTTON1)));
	}

	protected static void click(DiagramCanvas canvas, Point2D layerPoint) throws Exception {
		click(canvas, layerPoint, 0);
	}

	protected static void click(DiagramCanvas canvas, Point2D layerPoint, int modifiers) throws Exception {
		mouse(canvas, MouseEvent.MOUSE_PRESSED, layerPoint, 1, modifiers);
		mouse(canvas, MouseEvent.MOUSE_RELEASED, layerPoint, 1, modifiers);
		idle();
	}

	protected static void doubleClick(DiagramCanvas canvas, Point2D layerPoint) throws Exception {
		// A full single click comes first, then a press and release with click count 2, as AWT
		// sends a real double click.
		click(canvas, layerPoint);
		mouse(canvas, MouseEvent.MOUSE_PRESSED, layerPoint, 2, 0);
		mouse(canvas, MouseEvent.MOUSE_RELEASED, layerPoint, 2, 0);
		idle();
	}

	protected static void drag(DiagramCanvas canvas, Point2D from, Point2D to) throws Exception {
		mouse(canvas, MouseEvent.MOUSE_PRESSED, from, 1, 0);
		// The drag passes through the midpoint before the end, so handlers see the movement in two
		// steps.
		Point2D middle = new Point2D.Double((from.getX() + to.getX()) / 2, (from.getY() + to.getY()) / 2);
		mouse(canvas, MouseEvent.MOUSE_DRAGGED, middle, 0, 0);
		mouse(canvas, MouseEvent.MOUSE_DRAGGED, to, 0, 0);
		mouse(canvas, MouseEvent.MOUSE_RELEASED, to, 1, 0);
		idle();
	}

	/** A key as the canvas with the keyboard focus passes it to its input manager. */
	protected static void key(DiagramCanvas canvas, int keyCode, int modifiers) throws Exception {
		// Only KEY_PRESSED is sent, with no release or typed event.
		onEdt(() -> canvas.getRoot().getDefaultInputManager().processEventFromCamera(
				new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode,
						KeyEvent.CHAR_UNDEFINED), KeyEvent.KEY_PRESSED, canvas.getCamera()));
		idle();
	}

	DiagramNode place(String button, Point2D point) throws Exception {
		return place(button, mainCanvas(), point);
	}

	DiagramNode place(String button, DiagramCanvas canvas, Point2D point) throws Exception {
		// The first click picks the tool, the canvas click places the node, and the second click
		// on the button drops the tool; the node under the point is returned, or null.
		click(button);
		click(canvas, point);
		click(button);
		return node(point);
	}

	DiagramNode node(Point2D point) {
		// Only visible, attached views whose model is not a NullObject count; the first whose
		// global bounds contain the point wins.
		for (DiagramNode node : ViewModel.model().nodeViews())
			if (node.getVisible() && node.getParent() != null && !(node.model() instanceof NullObject)
					&& node.getGlobalFullBounds().contains(point)) return node;
		return null;
	}

	Arc connect(String button, DiagramNode source, DiagramNode destination) throws Exception {
		return connect(button, mainCanvas(), source, destination);
	}

	/** The arc that the drag drew, or null when it was refused. */
	Arc connect(String button, DiagramCanvas canvas, DiagramNode source, DiagramNode destination) throws Exception {
		// Copying the arc views before the drag lets the new view be told apart from them
		// afterwards.
		List<Arc> before = new ArrayList<>(ViewModel.model().arcViews());
		click(button);
		drag(canvas, center(source), center(destination));
		click(button);
		for (Arc arc : ViewModel.model().arcViews()) if (!before.contains(arc)) return arc;
		return null;
	}

	/** The name label of an arc, where a user clicks it. */
	static Point2D label(DiagramCanvas canvas, Arc arc) {
		for (PNode child : canvas.children())
			if (child instanceof TextNode && ((TextNode) child).myElement() == arc && !((TextNode) child).getText().isBlank())
				return center(child);
		throw new AssertionError("No label");
	}
}
