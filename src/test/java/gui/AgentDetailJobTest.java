/*
 * Drives the detail view of a placed agent from the main canvas. A double click on the agent opens
 * the detail. The test places a process and an action inside the detail's bounds and checks the
 * arcs the program adds for them. It then checks which messages the detail's manager node accepts,
 * and leaves the detail with Escape. Every step goes through the UiTest helpers as user input.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import diagram.context.DiagramCanvas;
import diagram.nodes.DiagramNode;
import diagram.nodes.agent.AgentNode;

import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import model.ComponentType;
import model.protocol.ArcProtocol;

import org.junit.Test;

public class AgentDetailJobTest extends UiTest {

	@Test
	public void detailHoldsAssistantsWiredToTheManagerAndClosesWithEscape() throws Exception {
		DiagramCanvas canvas = mainCanvas();
		AgentNode agent = (AgentNode) place("Agent", new Point2D.Double(400, 400));
		doubleClick(canvas, center(agent));
		Thread.sleep(1500); // the detail grows and the view zooms to it
		idle();
		assertTrue(find(window, ComponentPanel.class).get(0).contentPanel() != null);
		assertEquals("Process", button(ComponentButton.class, "Process").getText());

		Rectangle2D detail = agent.detail().getGlobalFullBounds();
		// The assistants go a fifth of the detail's width left and right of its centre, so both
		// land inside it and apart; for a detail 500 wide they sit 100 either side of the centre.
		DiagramNode process = place("Process", canvas, new Point2D.Double(detail.getCenterX() - detail.getWidth() / 5, detail.getCenterY()));
		DiagramNode action = place("Action", canvas, new Point2D.Double(detail.getCenterX() + detail.getWidth() / 5, detail.getCenterY()));
		assertEquals(ComponentType.process, process.type());
		assertEquals(2, agent.model().subcomponents().size());
		ArcProtocol start = process.model().arcs().iterator().next();
		assertEquals(ComponentType.startFinish, start.type());
		assertEquals(agent.model().internalId(), start.source().internalId());
		assertEquals(ComponentType.execute, action.model().arcs().iterator().next().type());

		DiagramNode manager = agent.detail().reasoner();
		assertEquals(ComponentType.notice, connect("Notice", canvas, process, manager).type());
		// A null from connect means the drag was refused and no arc view appeared.
		assertNull("execute to a continual assistant", connect("Execute", canvas, manager, process));
		assertNull("a second start", connect("Start-Fin", canvas, manager, process));

		click(canvas, center(process));
		// Escape is sent after a click on the process; afterwards the agent is visible again and
		// the palette shows the Agent button once more.
		key(canvas, KeyEvent.VK_ESCAPE, 0);
		Thread.sleep(1500);
		idle();
		assertTrue(agent.getVisible());
		assertEquals("Agent", button(ComponentButton.class, "Agent").getText());
	}
}
