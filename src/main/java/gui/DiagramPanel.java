/*
 * Wraps a tabbed pane whose first tab, "Agents", shows the main canvas and whose further tabs each
 * show one canvas under a name. Three maps keyed by tab title hold each tab's canvas, agent model
 * and close listener. addTab, closeTab and renameTab keep these maps and the pane's titles in
 * step, so lookups by title work for names that went through these methods. Zoom settings are
 * pushed to every canvas in the map, the main one included.
 */
package gui;

import diagram.context.DiagramCanvas;
import gui.sub.TabView;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import model.protocol.AgentProtocol;

/**
 * The diagram tabs: tab 0 holds the agent diagram, every other tab the Petri net of one agent,
 * named after it.
 */
public class DiagramPanel extends JPanel {

	private static final String mainTabName = "Agents";

	private JTabbedPane _tabPane;
	private DiagramCanvas _mainDiagramCanvas = new DiagramCanvas();
	private Map<String, DiagramCanvas> _canvases = new HashMap<>();
	private Map<String, AgentProtocol> _agents = new HashMap<>();
	private Map<String, ActionListener> _closeListeners = new HashMap<>();

	public DiagramPanel(JTabbedPane tabPane) {
		super(new BorderLayout());
		_tabPane = tabPane;
		add(_tabPane, BorderLayout.CENTER);
		// The main canvas is put in the canvas map so that canvasForTab and zoom changes reach it,
		// but it gets no agent and no close button.
		_canvases.put(mainTabName, _mainDiagramCanvas);
		_tabPane.addTab(mainTabName, _mainDiagramCanvas.scrollPane());
	}

	public JTabbedPane tabPane() { return _tabPane; }

	public DiagramCanvas mainDiagramCanvas() { return _mainDiagramCanvas; }

	public boolean hasTab(String name) {
		return _tabPane.indexOfTab(name) != -1;
	}

	public void selectTab(String name) {
		// An unknown name gives index -1, which setSelectedIndex takes as clearing the selection.
		_tabPane.setSelectedIndex(_tabPane.indexOfTab(name));
	}

	/**
	 * Adds the tab with its close button and selects it.
	 */
	public void addTab(String name, DiagramCanvas canvas, AgentProtocol agent, ActionListener closeListener) {
		_canvases.put(name, canvas);
		_agents.put(name, agent);
		_closeListeners.put(name, closeListener);
		_tabPane.addTab(name, canvas.scrollPane());
		// The tab component is set after addTab and looked up by name, so the TabView with its
		// close button replaces the plain title.
		_tabPane.setTabComponentAt(_tabPane.indexOfTab(name), new TabView(name, closeListener));
		selectTab(name);
	}

	public void closeTab(String name) {
		int index = _tabPane.indexOfTab(name);
		// The map entries are removed even when no tab has that name.
		if (index != -1) {
			_tabPane.removeTabAt(index);
		}
		_canvases.remove(name);
		_agents.remove(name);
		_closeListeners.remove(name);
	}

	public void renameTab(String originalName, String newName) {
		int index = _tabPane.indexOfTab(originalName);
		if (index == -1) return;
		_tabPane.setTitleAt(index, newName);
		// remove returns the old value, so each entry moves to the new key in one step; the tab's
		// position stays unchanged.
		_canvases.put(newName, _canvases.remove(originalName));
		_agents.put(newName, _agents.remove(originalName));
		_closeListeners.put(newName, _closeListeners.remove(originalName));
		// The title view is rebuilt because the old TabView was constructed with the old name.
		_tabPane.setTabComponentAt(index, new TabView(newName, _closeListeners.get(newName)));
	}

	public String selectedTab() {
		int index = _tabPane.getSelectedIndex();
		// Returns null when the pane has no selected tab.
		return index == -1 ? null : _tabPane.getTitleAt(index);
	}

	public DiagramCanvas canvasForTab(String name) { return _canvases.get(name); }

	public AgentProtocol agentModelForTab(String name) { return _agents.get(name); }

	public void setZoomWithCursorAsCenter(boolean cursorAsCenter) {
		_canvases.values().forEach(canvas -> canvas.setZoomWithCursorAsCenter(cursorAsCenter));
	}
}
