/*
 * Covers code generation, the wheel zoom setting and the About dialog. Each modal window is opened
 * with clickLater and found with waitForWindow. The generation test builds two agents, a parent
 * arc and a renamed notice, then reads the written Java files. The zoom test compares the layer
 * point under the cursor and the view centre before and after one wheel step, with the setting on
 * and then off.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import diagram.context.DiagramCanvas;
import diagram.nodes.DiagramNode;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import settings.Settings;

public class OtherJobsTest extends UiTest {

	@Test
	public void generateCodeWritesTheSimulationSources() throws Exception {
		File folder = new File("target/test-files/generated").getAbsoluteFile();
		folder.mkdirs();
		DiagramNode boss = place("Agent", new Point2D.Double(300, 300));
		DiagramNode worker = place("Agent", new Point2D.Double(900, 300));
		connect("Parent", worker, boss);
		// Renaming the notice to Order is what puts processOrder in the generated manager and the
		// constant order = 1001 in Mc.java.
		connect("Notice", boss, worker).model().setName("Order");

		clickLater("Generate code...");
		CodeGenWindow dialog = waitForWindow(CodeGenWindow.class);
		// The output folder and language are set on the EDT before Generate is pressed; the result
		// text starts with the count of written files.
		onEdt(() -> {
			find(dialog, JTextField.class).get(0).setText(folder.getPath());
			find(dialog, JComboBox.class).get(0).setSelectedItem("Java");
		});
		click(dialog, "Generate");
		assertTrue(find(dialog, JTextArea.class).get(0).getText().startsWith("8 files written"));
		String worker1 = new String(Files.readAllBytes(new File(folder, "managers/Manager2.java").toPath()));
		assertTrue(worker1.contains("public void processOrder(MessageForm message)"));
		String ids = new String(Files.readAllBytes(new File(folder, "simulation/Mc.java").toPath()));
		assertTrue(ids.contains("order = 1001"));
	}

	@Test
	public void settingsChooseHowTheWheelZoomsAndAreKept() throws Exception {
		DiagramCanvas canvas = mainCanvas();
		Point2D cursor = new Point2D.Double(100, 100);
		Point2D under = canvas.getCamera().localToView((Point2D) cursor.clone());
		// By default the wheel zooms around the cursor, so the layer point under (100, 100) is the
		// same before and after.
		wheel(canvas, cursor);
		assertEquals(under, canvas.getCamera().localToView((Point2D) cursor.clone()));

		clickLater("Settings");
		SettingsWindow settings = waitForWindow(SettingsWindow.class);
		// Clicking the first check box turns off zooming at the cursor; Save stores
		// zoomWithCursorAsCenter=false in .ababuilder in the home folder.
		onEdt(() -> find(settings, JCheckBox.class).get(0).doClick());
		click(settings, "Save");
		assertFalse(Settings.sharedSettings().zoomWithCursorAsCenter());
		assertTrue(new String(Files.readAllBytes(new File(System.getProperty("user.home"), ".ababuilder").toPath()))
				.contains("zoomWithCursorAsCenter=false"));

		Point2D centre = new Point2D.Double(canvas.getCamera().getViewBounds().getCenterX(), canvas.getCamera().getViewBounds().getCenterY());
		under = canvas.getCamera().localToView((Point2D) cursor.clone());
		// With the setting off, one wheel step moves the point under the cursor by more than 20
		// units while the view centre moves by less than half that amount.
		wheel(canvas, cursor);
		Point2D centreAfter = new Point2D.Double(canvas.getCamera().getViewBounds().getCenterX(), canvas.getCamera().getViewBounds().getCenterY());
		double cursorShift = under.distance(canvas.getCamera().localToView((Point2D) cursor.clone()));
		assertTrue("the point under the cursor moves", cursorShift > 20);
		assertTrue("the centre of the view moves less", centre.distance(centreAfter) < cursorShift / 2);
	}

	static void wheel(DiagramCanvas canvas, Point2D at) throws Exception {
		// A single unit-scroll wheel step of one unit at the given canvas point, sent straight to
		// the canvas.
		onEdt(() -> canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
				(int) at.getX(), (int) at.getY(), 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		idle();
	}

	@Test
	public void aboutSaysWhatTheProgramIs() throws Exception {
		clickLater("About");
		AboutWindow about = waitForWindow(AboutWindow.class);
		assertTrue(find(about, JLabel.class).get(0).getText().contains("agent-based simulation models"));
		click(about, "Close");
		assertFalse(about.isShowing());
	}
}
