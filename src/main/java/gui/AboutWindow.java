/*
 * Builds a dialog with an HTML label describing the editor and a Close button, sized to its
 * contents and centred over the parent frame.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Says what the program is.
 */
public class AboutWindow extends JDialog {

	public AboutWindow(Frame parent, boolean modal) {
		super(parent, "About", modal);
		JLabel text = new JLabel("<html><h2>ABABuilder</h2>"
				+ "An editor of agent-based simulation models: agents, their managers, assistants and messages,<br>"
				+ "kept as XML, with a Petri net (ABAgraph) for each agent that uses one, exported for an interpreter,<br>"
				+ "and Java or C# sources generated for the simulation.</html>");
		// The empty border leaves a 12-pixel margin on every side of the text.
		text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(close);
		add(text, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		// pack must come before setLocationRelativeTo, because centring uses the dialog's packed
		// size.
		pack();
		setLocationRelativeTo(parent);
	}
}
