package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainWindowTest {

	static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	@Test
	public void startShowsMenusPanelsDiagramTabAndProperties() throws Exception {
		MainWindow[] window = new MainWindow[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new MainWindow();
			window[0].setVisible(true);
		});
		try {
			assertEquals(3, window[0].getJMenuBar().getMenuCount());
			assertEquals("File", window[0].getJMenuBar().getMenu(0).getText());
			assertEquals("Run", window[0].getJMenuBar().getMenu(1).getText());
			assertEquals("About", window[0].getJMenuBar().getMenu(2).getText());

			List<ComponentPanel> panels = find(window[0], ComponentPanel.class);
			assertEquals("  Components", panels.get(0).title());
			assertEquals("  Messages", panels.get(1).title());
			assertEquals(2, find(panels.get(0), ComponentButton.class).size());
			assertEquals(9, find(panels.get(1), ComponentButton.class).size());

			JTabbedPane tabs = find(window[0], JTabbedPane.class).get(0);
			assertEquals("Agents", tabs.getTitleAt(0));
			assertNotNull(find(window[0], PropertyPanel.class).get(0).propertyTable());
		} finally {
			SwingUtilities.invokeAndWait(() -> window[0].dispose());
		}
	}
}
