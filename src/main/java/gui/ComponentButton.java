package gui;

import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import model.ComponentType;

/**
 * Side-panel toggle button that chooses what the next click on a diagram places or draws.
 */
public class ComponentButton extends JToggleButton {

	private ComponentType _componentType;

	/**
	 * The icons are class-path resources such as res/agent.png.
	 */
	public ComponentButton(String label, String plainIcon, String selectedIcon, ComponentType type,
			ActionListener selectionHandler) {
		super(label, icon(plainIcon));
		setSelectedIcon(icon(selectedIcon));
		setHorizontalAlignment(LEFT);
		setFocusable(false);
		_componentType = type;
		addActionListener(selectionHandler);
	}

	public ComponentType componentType() {
		return _componentType;
	}

	private static ImageIcon icon(String path) {
		URL url = ComponentButton.class.getClassLoader().getResource(path);
		return url != null ? new ImageIcon(url) : null;
	}
}
