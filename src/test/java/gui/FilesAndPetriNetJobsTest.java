/*
 * Tests saving and reopening a project and editing an agent's Petri net. The project goes to
 * model.xml under target/test-files/project, and nets go to its petriNets folder. Helpers find
 * attached node views by name or type, drive the modal file chooser and open an agent's net tab
 * with a double click. One test builds a net, checks its arc rules and property edits, then saves,
 * exports, clears with New and reopens. The other opens two nets and closes one.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import diagram.arcs.Arc;
import diagram.arcs.petri.PetriArc;
import diagram.context.DiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import model.ComponentType;
import model.SimModel;
import model.petri.MessagePostType;
import model.petri.TransitionCondition;
import model.protocol.AgentProtocol;
import model.protocol.AssistantProtocol;

import org.junit.Test;

import settings.Settings;

public class FilesAndPetriNetJobsTest extends UiTest {

	final File folder = new File("target/test-files/project").getAbsoluteFile();
	final File project = new File(folder, "model.xml");

	/**
	 * The menu item runs later because the chooser dialog is modal and would block a direct click;
	 * the test polls for the dialog, then selects and approves the file on the EDT.
	 */
	void choose(String menuItem, File file) throws Exception {
		clickLater(menuItem);
		JDialog dialog = waitForWindow(JDialog.class);
		JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		idle();
	}

	DiagramNode nodeNamed(String name) {
		for (DiagramNode node : ViewModel.model().nodeViews())
			if (name.equals(node.model().name()) && node.getParent() != null) return node;
		return null;
	}

	DiagramNode nodeOfType(ComponentType type, DiagramNode other) {
		for (DiagramNode node : ViewModel.model().nodeViews())
			if (node.type() == type && node != other && node.getParent() != null) return node;
		return null;
	}

	DiagramCanvas openPetriNet(DiagramNode agent) throws Exception {
		doubleClick(mainCanvas(), center(agent));
		idle();
		DiagramPanel panel = find(window, DiagramPanel.class).get(0);
		// The double click selects a tab named after the agent, and that tab's canvas is returned
		// for placing and connecting inside the net.
		assertEquals(agent.model().name(), panel.selectedTab());
		return panel.canvasForTab(agent.model().name());
	}

	@Test
	public void petriNetIsSavedExportedAndOpenedAgain() throws Exception {
		folder.mkdirs();
		// Clears nets left by earlier runs; listFiles gives null while the folder does not exist,
		// so an empty array stands in.
		for (File f : new File(folder, "petriNets").listFiles() == null ? new File[0] : new File(folder, "petriNets").listFiles()) f.delete();
		DiagramNode first = place("Agent", new Point2D.Double(300, 300));
		DiagramNode second = place("Agent", new Point2D.Double(900, 300));
		connect("Req-Resp", first, second);
		// A dynamic agent and its notice are deleted before saving, so the saved project holds
		// only the two agents and their request-response arc, which the reopen checks later.
		DiagramNode deleted = place("Dynamic Agent", new Point2D.Double(600, 700));
		connect("Notice", deleted, first);
		click(mainCanvas(), center(deleted));
		key(mainCanvas(), KeyEvent.VK_DELETE, 0);
		choose("Save as...", project);
		assertTrue(project.isFile());
		// Saving also records the project folder as the last opened directory in the shared
		// settings.
		assertEquals(folder.getPath(), Settings.sharedSettings().lastOpendProjectDirectory());

		click(mainCanvas(), center(second));
		onEdt(() -> ((JCheckBox) find(window, PropertyTable.class).get(0).componentForKey("Use Petri net")).doClick());
		assertTrue(((AgentProtocol) second.model()).usePetriNet());
		DiagramCanvas net = openPetriNet(second);
		// A fresh net already holds a transition with the Code condition; passing null excludes
		// nothing, so the first transition view found is taken.
		DiagramNode code = nodeOfType(ComponentType.transition, null);
		assertEquals(TransitionCondition.Code, ((diagram.nodes.perti.TransitionNode) code).model().condition());

		DiagramNode reference = place("Agent", net, new Point2D.Double(100, 200));
		assertEquals("Agent1", reference.model().name());
		DiagramNode process = place("Process", net, new Point2D.Double(800, 100));
		DiagramNode transition = place("Transition", net, new Point2D.Double(600, 500));
		DiagramNode absorbtion = place("Absorbtion", net, new Point2D.Double(800, 500));
		assertEquals(4, ((AgentProtocol) second.model()).petriModel().nodeCount());

		Arc in = connect("Arc", net, reference, code);
		Arc out = connect("Arc", net, code, process);
		assertEquals(MessagePostType.Notice, ((PetriArc) out).postType());
		connect("Arc", net, transition, absorbtion);
		// Both drags are refused: one between process and absorbtion, and one out of the
		// absorbtion. connect returns null for each.
		assertNull("two places", connect("Arc", net, process, absorbtion));
		assertNull("absorbtion output", connect("Arc", net, absorbtion, transition));

		click(net, center(transition));
		JTextField tokens = (JTextField) find(window, PropertyTable.class).get(0).componentForKey("Required tokens");
		// "-3" is refused and the field shows "1" again; "2" is then taken as the required token
		// count.
		onEdt(() -> { tokens.setText("-3"); tokens.postActionEvent(); });
		idle();
		assertEquals("a bad number comes back", "1", tokens.getText());
		onEdt(() -> { tokens.setText("2"); tokens.postActionEvent(); });
		assertEquals(2, ((diagram.nodes.perti.TransitionNode) transition).model().requiredTokens());
		JTextField id = (JTextField) find(window, PropertyTable.class).get(0).componentForKey("Id");
		onEdt(() -> { id.setText("" + process.model().simId()); id.postActionEvent(); });
		idle();
		// The transition may take the sim id that an assistant in the same net already uses.
		assertEquals("an assistant's id is free for a transition", process.model().simId(), transition.model().simId());
		JComboBox<?> condition = (JComboBox<?>) find(window, PropertyTable.class).get(0).componentForKey("Condition");
		onEdt(() -> condition.setSelectedItem("Decision"));
		idle();
		// Switching the condition to Decision changes the drawn transition's width to 80.
		assertEquals(80, transition.width(), 0);
		click(net, label(net, out));
		JComboBox<?> postType = (JComboBox<?>) find(window, PropertyTable.class).get(0).componentForKey("Post type");
		onEdt(() -> postType.setSelectedItem("Start"));
		idle();
		assertEquals(MessagePostType.Start, ((PetriArc) out).postType());
		assertEquals(in.model(), reference.model().arcs().iterator().next());

		// Ctrl+S on the net canvas writes petriNets/Agent2.xml, named after the agent; Export
		// ABAgraph writes Agent2Int.xml beside it, which holds the post type and condition set
		// above.
		key(net, KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
		assertTrue(new File(folder, "petriNets/Agent2.xml").isFile());
		click("Export ABAgraph");
		String interpreter = new String(Files.readAllBytes(new File(folder, "petriNets/Agent2Int.xml").toPath()));
		assertTrue(interpreter.contains("<PostType>Start</PostType>"));
		assertTrue(interpreter.contains("<Condition>Decision</Condition>"));

		// New empties the model, and opening the saved project brings back both agents.
		click("New");
		assertEquals(0, SimModel.model().agents().size());
		choose("Open...", project);
		assertEquals(2, SimModel.model().agents().size());
		assertEquals(ComponentType.requestResponse, SimModel.model().arcs().iterator().next().type());
		DiagramNode reopened = nodeNamed("Agent2");
		assertTrue(((AgentProtocol) reopened.model()).usePetriNet());
		File interpreterFile = new File(folder, "petriNets/Agent2Int.xml");
		interpreterFile.delete();
		click("Export ABAgraph");
		// After reopening, the export still writes the interpreter file, while the agent's net
		// model has no nodes until its tab is opened; opening the tab loads all four.
		assertTrue("exported from the saved net", interpreterFile.isFile());
		assertEquals(0, ((AgentProtocol) reopened.model()).petriModel().nodeCount());
		openPetriNet(reopened);
		idle();
		assertEquals(4, ((AgentProtocol) reopened.model()).petriModel().nodeCount());
		// Three Petri arcs are back in the model, and the one with post type Start still ends at
		// the process.
		assertEquals(3, SimModel.model().arcs().stream().filter(a -> a.type() == ComponentType.petriArc).count());
		PetriArc start = (PetriArc) ViewModel.model().arcViews().stream()
				.filter(a -> a instanceof PetriArc && ((PetriArc) a).postType() == MessagePostType.Start).findFirst().get();
		assertEquals(ComponentType.process, start.destination().type());
	}

	@Test
	public void closingTheSelectedNetLeavesTheOtherNetInCharge() throws Exception {
		DiagramNode first = place("Agent", new Point2D.Double(300, 300));
		DiagramNode second = place("Agent", new Point2D.Double(900, 300));
		for (DiagramNode agent : new DiagramNode[] { first, second }) {
			click(mainCanvas(), center(agent));
			onEdt(() -> ((JCheckBox) find(window, PropertyTable.class).get(0).componentForKey("Use Petri net")).doClick());
		}
		DiagramPanel panel = find(window, DiagramPanel.class).get(0);
		DiagramCanvas firstNet = openPetriNet(first);
		// Returns to the first tab before the second agent is double-clicked on the main canvas.
		onEdt(() -> panel.tabPane().setSelectedIndex(0));
		openPetriNet(second);
		// Clicks the close button inside Agent2's tab header; the first agent's net is then the
		// selected tab.
		onEdt(() -> find(panel.tabPane().getTabComponentAt(panel.tabPane().indexOfTab("Agent2")), JButton.class).get(0).doClick());
		idle();
		assertEquals("Agent1", panel.selectedTab());

		// A process placed on the first net's canvas belongs to the first agent, even after the
		// second net was opened and closed.
		DiagramNode process = place("Process", firstNet, new Point2D.Double(800, 100));
		assertEquals(first.model(), ((AssistantProtocol) process.model()).myAgent());
	}
}
