/*
 * Builds a tab header: a left-aligned label with the tab name, then a borderless close button with
 * an icon that passes clicks to the caller's listener.
 */
package gui.sub;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TabView extends JPanel {
	
	public TabView(String tabName, ActionListener closeTabListener) {
		// Zero gaps keep the label and the close button tight against each other.
		setLayout(new FlowLayout(FlowLayout.LEADING, 0,0));
		add( new JLabel( "  " + tabName) );
		// A null background makes the panel use its parent's background colour.
		setBackground(null);
		JButton closeButton = new JButton();
		ImageIcon closeSelIcon = new ImageIcon("res/close.png");
		closeButton.setIcon(new ImageIcon("res/close.png"));
		closeButton.setPressedIcon(closeSelIcon);
		closeButton.setSelectedIcon(closeSelIcon);
		closeButton.addActionListener(closeTabListener);
		closeButton.setBorderPainted(false);
		add(closeButton);
	}

}
