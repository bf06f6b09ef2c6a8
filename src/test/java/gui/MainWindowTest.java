/*
 * Checks the starting layout: three menus in order, a Components panel with 2 buttons and a
 * Messages panel with 9, an Agents tab first, and a property panel that holds a table. As
 * asserted, each panel title begins with two spaces.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.Test;

public class MainWindowTest extends UiTest {

	@Test
	public void startShowsMenusPanelsDiagramTabAndProperties() throws Exception {
		assertEquals(3, window.getJMenuBar().getMenuCount());
		assertEquals("File", window.getJMenuBar().getMenu(0).getText());
		assertEquals("Run", window.getJMenuBar().getMenu(1).getText());
		assertEquals("About", window.getJMenuBar().getMenu(2).getText());

		List<ComponentPanel> panels = find(window, ComponentPanel.class);
		assertEquals("  Components", panels.get(0).title());
		assertEquals("  Messages", panels.get(1).title());
		assertEquals(2, find(panels.get(0), ComponentButton.class).size());
		assertEquals(9, find(panels.get(1), ComponentButton.class).size());

		JTabbedPane tabs = find(window, JTabbedPane.class).get(0);
		assertEquals("Agents", tabs.getTitleAt(0));
		assertNotNull(find(window, PropertyPanel.class).get(0).propertyTable());
	}
}
