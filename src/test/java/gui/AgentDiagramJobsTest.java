/*
 * Exercises the main agent diagram through simulated user input. It covers placing and naming
 * agents, drawing message arcs and the pairs the program refuses, selection, moving, delete with
 * undo and redo, and copy and paste. It also covers merging arcs into a multiarc, splitting it
 * again, and edits in the property table. Assertions read both the model (SimModel and the node
 * and arc models) and the views (ViewModel), so each test checks that a user action reaches both.
 * Each test starts from the fresh window that UiTest opens.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import diagram.arcs.Arc;
import diagram.arcs.impl.RequestResponseArc;
import diagram.context.DiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import model.ComponentType;
import model.SimModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;

import org.junit.Test;

public class AgentDiagramJobsTest extends UiTest {

	/**
	 * Fixed placement points on the diagram layer; left and right share a height and below sits
	 * under their midpoint.
	 */
	static final Point2D left = new Point2D.Double(300, 300), right = new Point2D.Double(900, 300),
			below = new Point2D.Double(600, 800);

	/**
	 * Keeps only the model arcs not flagged removed, so counts and membership checks ignore arcs
	 * that stay in the collection with that flag set.
	 */
	List<ArcProtocol> liveArcs() {
		List<ArcProtocol> arcs = new ArrayList<>();
		for (ArcProtocol arc : SimModel.model().arcs()) if (!arc.isRemoved()) arcs.add(arc);
		return arcs;
	}

	@Test
	public void agentsArePlacedWithUniqueNames() throws Exception {
		DiagramNode first = place("Agent", left);
		DiagramNode second = place("Agent", right);
		DiagramNode dynamic = place("Dynamic Agent", below);
		// Names are counted per kind: the two plain agents get Agent1 and Agent2, while the
		// dynamic agent starts its own count at DynamicAgent1.
		assertEquals("Agent1", first.model().name());
		assertEquals("Agent2", second.model().name());
		assertEquals("DynamicAgent1", dynamic.model().name());
		assertEquals(ComponentType.dynamicAgent, dynamic.type());
		assertEquals(3, SimModel.model().agents().size());
	}

	@Test
	public void messagesConnectAgentsAndRefusedPairsLeaveNoArc() throws Exception {
		DiagramNode a = place("Agent", left), b = place("Agent", right), dynamic = place("Dynamic Agent", below);

		Arc notice = connect("Notice", a, b);
		assertEquals(ComponentType.notice, notice.type());
		assertTrue(liveArcs().contains(notice.model()));
		assertEquals(b.model(), notice.model().destination());

		assertEquals(ComponentType.parent, connect("Parent", a, b).type());
		assertEquals("parent loop", null, connect("Parent", b, a));
		assertEquals("second parent", null, connect("Parent", a, dynamic));
		assertEquals("goal to a static agent", null, connect("Goal-Done", a, b));
		assertEquals(ComponentType.goalDone, connect("Goal-Done", a, dynamic).type());
		// The Notice tool is picked again and the drag starts on a and ends five units away, still
		// on a. The three live arcs are the notice, the parent and the goal-done, so a count of 3
		// shows that no arc from a to itself was added.
		click("Notice");
		drag(mainCanvas(), center(a), new Point2D.Double(center(a).getX() + 5, center(a).getY() + 5));
		assertEquals("same node", 3, liveArcs().size());
	}

	@Test
	public void selectionMoveDeleteUndoRedoAndCopyPaste() throws Exception {
		DiagramCanvas canvas = mainCanvas();
		DiagramNode a = place("Agent", left), b = place("Agent", right);
		Arc notice = connect("Notice", a, b);

		click(canvas, center(a));
		// Ctrl adds b to the selection instead of replacing it; the later click at (600, 700) hits
		// empty canvas and clears the selection.
		click(canvas, center(b), InputEvent.CTRL_DOWN_MASK);
		assertTrue(a.isSelected() && b.isSelected());
		click(canvas, new Point2D.Double(600, 700));
		assertFalse(a.isSelected());
		// The band from (100, 100) to (1100, 500) spans both agents, placed at x 300 and 900 with
		// y 300, so both become selected.
		drag(canvas, new Point2D.Double(100, 100), new Point2D.Double(1100, 500));
		assertTrue("rubber band", a.isSelected() && b.isSelected());

		click(canvas, center(a));
		double x = a.model().bounds().getX();
		// Points are given in layer units and mapped through the camera by UiTest.mouse, so a
		// 100-unit drag should move the model bounds by 100 at any zoom, checked within one unit.
		drag(canvas, center(a), new Point2D.Double(center(a).getX() + 100, center(a).getY()));
		assertEquals(x + 100, a.model().bounds().getX(), 1);

		click(canvas, center(a));
		key(canvas, KeyEvent.VK_DELETE, 0);
		assertTrue(a.model().isRemoved());
		// The deleted view loses its parent, but the model object stays and is only flagged
		// removed; Ctrl+Z then finds that same model under a's centre again.
		assertEquals(null, a.getParent());
		key(canvas, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertFalse(a.model().isRemoved());
		assertEquals(a.model(), node(center(a)).model());
		// Undo restores the notice arc too: its view is looked up again by internal id and still
		// ends at b.
		assertEquals("the message comes back", 1, liveArcs().size());
		assertEquals(b, ViewModel.model().arcViewWithId(notice.model().internalId()).destination());
		// Redo repeats the delete, and a second undo brings a back so the later steps run with
		// both agents present.
		key(canvas, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertTrue(a.model().isRemoved());
		key(canvas, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertFalse(a.model().isRemoved());

		key(canvas, KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
		assertTrue(ViewModel.model().nodeViewWithId(b.model().internalId()).isSelected());

		click(canvas, center(b));
		Point2D bCenter = center(b);
		key(canvas, KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		key(canvas, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		// The paste lands 50 units right of and below b's centre, so the node found there is a new
		// view; it is expected to be selected and to have a model equal to b's.
		DiagramNode copy = node(new Point2D.Double(bCenter.getX() + 50, bCenter.getY() + 50));
		assertNotEquals(b, copy);
		assertTrue(copy.isSelected());
		assertEquals(b.model(), copy.model());
	}

	@Test
	public void doubleClickMergesArcsIntoMultiarcAndSplitsIt() throws Exception {
		DiagramCanvas canvas = mainCanvas();
		DiagramNode a = place("Agent", left), b = place("Agent", right);
		Arc notice = connect("Notice", a, b);
		connect("Req-Resp", b, a);
		// Double-clicking the notice label merges the two arcs between a and b (notice from a to
		// b, request-response from b to a) into one multiarc and hides the notice view.
		doubleClick(canvas, label(mainCanvas(), notice));
		assertEquals(1, a.commonArcs(b).stream().filter(arc -> arc.type() == ComponentType.multiarc).count());
		assertFalse(notice.getVisible());

		Arc multiarc = a.commonArcs(b).stream().filter(arc -> arc.type() == ComponentType.multiarc).findFirst().get();
		// Double-clicking the multiarc's label splits it; afterwards no multiarc is left and a and
		// b again share two arcs.
		doubleClick(canvas, label(mainCanvas(), multiarc));
		assertEquals(0, a.commonArcs(b).stream().filter(arc -> arc.type() == ComponentType.multiarc).count());
		assertEquals(2, a.commonArcs(b).size());
	}

	@Test
	public void propertyEditsReachModelAndDrawingAndRefusedValuesComeBack() throws Exception {
		DiagramCanvas canvas = mainCanvas();
		DiagramNode a = place("Agent", left), b = place("Agent", right);
		click(canvas, center(a));
		CustomTable table = find(window, PropertyTable.class).get(0);

		// Setting the text is enough for the name field, with no action event; "seller" comes back
		// capitalised in the model, in the node text and in the derived manager name.
		JTextField name = (JTextField) table.componentForKey("Name");
		onEdt(() -> name.setText("seller"));
		idle();
		assertEquals("Seller", a.model().name());
		assertEquals("Seller", a.text());
		assertEquals("SellerManager", ((AgentProtocol) a.model()).managerName());

		JTextField id = (JTextField) table.componentForKey("Id");
		// Asking for the sim id that b holds leaves a with id 1 and the field showing "1"; text
		// that is not a number, as "one" for Id or "left" for X, is also put back to the earlier
		// value.
		onEdt(() -> { id.setText("" + b.model().simId()); id.postActionEvent(); });
		idle();
		assertEquals(1, a.model().simId());
		assertEquals("1", id.getText());
		onEdt(() -> { id.setText("one"); id.postActionEvent(); });
		idle();
		assertEquals("1", id.getText());
		JTextField x = (JTextField) table.componentForKey("X");
		String xText = x.getText();
		onEdt(() -> { x.setText("left"); x.postActionEvent(); });
		idle();
		assertEquals(xText, x.getText());

		Arc parent = connect("Parent", a, b);
		click(canvas, label(mainCanvas(), parent));
		// With an arc selected, the table shows arc rows: no Id row, but an Arrow radius row.
		assertEquals(null, table.componentForKey("Id"));
		assertTrue(table.componentForKey("Arrow radius") != null);
		Arc notice = connect("Notice", a, b);
		click(canvas, label(mainCanvas(), notice));
		click("Reverse");
		assertEquals(a.model(), notice.model().destination());
		JTextField radius = (JTextField) table.componentForKey("Arrow radius");
		// Inserting "1" before the radius text "10" gives 110, and the arc takes it at once,
		// without an action event.
		onEdt(() -> { radius.getDocument().insertString(0, "1", null); return null; });
		assertEquals(110, notice.arrowRadius(), 0);
		JComboBox<?> type = (JComboBox<?>) table.componentForKey("Type");
		// The type change replaces the arc view with a RequestResponseArc under the same internal
		// id, so the view is looked up again rather than read from the old notice object.
		onEdt(() -> type.setSelectedItem("RequestResponse"));
		idle();
		assertEquals(ComponentType.requestResponse, notice.model().type());
		assertTrue(ViewModel.model().arcViewWithId(notice.model().internalId()) instanceof RequestResponseArc);

		click(canvas, center(b));
		JTextField width = (JTextField) table.componentForKey("Width");
		// Inserting "2" before "180.0" gives a width of 2180; an empty field and then "x" leave
		// 2180 in the model, and the field is reset to "2180.0".
		onEdt(() -> { width.getDocument().insertString(0, "2", null); return null; });
		assertEquals(2180, b.model().bounds().getWidth(), 0);
		onEdt(() -> width.setText(""));
		onEdt(() -> width.setText("x"));
		idle();
		assertEquals(2180, b.model().bounds().getWidth(), 0);
		assertEquals("2180.0", width.getText());
	}
}
