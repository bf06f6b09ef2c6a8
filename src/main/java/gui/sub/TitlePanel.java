/*
 * Panel with an optional bold title along the top and one swappable content component in the
 * centre of a BorderLayout.
 */
package gui.sub;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TitlePanel extends JPanel {
	private JLabel _titleLabel;
	private JComponent _contentPanel;
	
	public TitlePanel(String title) {
		setLayout(new BorderLayout(5, 10));
		
		// _titleLabel
		if (title != null) {
			_titleLabel = new JLabel(title);
			_titleLabel.setFont(new Font("Arial", Font.BOLD, 14));
			add(_titleLabel, BorderLayout.NORTH);
		}
		
		_contentPanel = null;
	}
	
	/**
	 * title() and setTitle() need a non-null title in the constructor, because the label exists
	 * only then.
	 */
	public String title() {
		return _titleLabel.getText();
	}
	
	public void setTitle(String title) {
		_titleLabel.setText(title);
	}
	
	public JComponent contentPanel() {
		return _contentPanel;
	}
	
	/**
	 * Takes out the current content before adding the new one, so CENTER holds at most one content
	 * component; passing null just clears it.
	 */
	public void setContentPanel(JComponent contentPanel) {
		if (_contentPanel != null) {
			remove(_contentPanel);
		}
		
		if (contentPanel != null) {
			add(contentPanel, BorderLayout.CENTER);
		}
		
		_contentPanel = contentPanel;
	}
}
