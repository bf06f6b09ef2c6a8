/*
 * Shows one check box for zooming about the cursor, starting from the shared Settings value. Save
 * writes the choice into Settings, persists it and closes the dialog, while Cancel closes without
 * touching Settings.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import settings.Settings;

/**
 * Edits what Settings holds and saves it for the next start.
 */
public class SettingsWindow extends JDialog {

	public SettingsWindow(Frame parent, boolean modal) {
		super(parent, "Settings", modal);
		JCheckBox zoomWithCursor = new JCheckBox("Zoom about the cursor (else about the view centre)",
				Settings.sharedSettings().zoomWithCursorAsCenter());
		zoomWithCursor.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JButton save = new JButton("Save");
		save.addActionListener(e -> {
			// The value is set before save so that the stored settings include the new choice.
			Settings.sharedSettings().setZoomWithCursorAsCenter(zoomWithCursor.isSelected());
			Settings.sharedSettings().save();
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(save);
		buttons.add(cancel);
		add(zoomWithCursor, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}
}
