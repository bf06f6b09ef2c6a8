/*
 * Shows a single column of toggle buttons supplied by a ComponentDatasource inside a scrollable
 * titled panel; each setDatasource call discards the old buttons and lays out the new ones.
 */
package gui;

import datasource.component.ComponentDatasource;
import gui.sub.TitlePanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import model.ComponentType;

/**
 * Side panel showing the buttons of its datasource, in the order of their types.
 */
public class ComponentPanel extends TitlePanel {

	private JPanel _buttonPanel = new JPanel(new GridLayout(0, 1));

	public ComponentPanel(String title) {
		super(title);
		JPanel top = new JPanel(new BorderLayout());
		// Placing the grid at NORTH of a BorderLayout keeps the buttons at their preferred height
		// instead of stretching them to fill the scroll view.
		top.add(_buttonPanel, BorderLayout.NORTH);
		setContentPanel(new JScrollPane(top));
	}

	public void setDatasource(ComponentDatasource datasource) {
		_buttonPanel.removeAll();
		// Copying into a TreeMap orders the buttons by the enum's declaration order, so agent
		// buttons come before assistant buttons.
		for (Map.Entry<ComponentType, ComponentButton> entry : new TreeMap<>(datasource.buttons()).entrySet()) {
			_buttonPanel.add(entry.getValue());
		}
		revalidate();
		repaint();
	}
}
