/*
 * Lays out property rows in a GridBagLayout, each a label in column 0 and an editor in column 1,
 * and records every editor in a map by title. A TableDataSource fills the rows in setupTable and
 * refreshes them in updateTable. Because setDataSource clears the rows first, each new source
 * starts from an empty table. Text fields wired to a CustomDocumentListener carry their own field
 * as a document property, so the listener can report which editor changed.
 */
package gui;

import datasource.property.CustomActionListener;
import datasource.property.CustomDocumentListener;
import datasource.property.TableDataSource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

/**
 * Two-column property table: a title and an editor a row. Its datasource fills it, and the editor
 * of each row is found again by its title.
 */
public class CustomTable extends JPanel {

	private TableDataSource _dataSource;
	private JPanel _rows = new JPanel(new GridBagLayout());
	private Map<String, JComponent> _components = new HashMap<>();

	public CustomTable() {
		super(new BorderLayout());
		add(_rows, BorderLayout.NORTH);
		// Fixes the preferred width at 260 pixels.
		setPreferredSize(new Dimension(260, 0));
	}

	/**
	 * Null empties the table.
	 */
	public void setDataSource(TableDataSource dataSource) {
		_dataSource = dataSource;
		// Clearing before setupTable keeps rows of the previous source from staying above the new
		// ones.
		clear();
		if (_dataSource != null) {
			_dataSource.setupTable(this);
		}
		revalidate();
		repaint();
	}

	public void update() {
		if (_dataSource != null) {
			_dataSource.updateTable(this);
		}
	}

	public void clear() {
		_rows.removeAll();
		_components.clear();
		revalidate();
	}

	public JComponent componentForKey(String title) {
		// Returns null for a title that no row was added with; when two rows share a title, the
		// later row's editor is returned.
		return _components.get(title);
	}

	public JTextField addTextBoxRow(String title, String text, CustomActionListener listener) {
		JTextField field = new JTextField(text);
		field.addActionListener(listener);
		addRow(title, field);
		return field;
	}

	public JTextField addTextBoxRow(String title, String text, CustomDocumentListener listener) {
		JTextField field = new JTextField(text);
		// The field is stored under sourceProperty before the listener is attached, so even the
		// first document event can look it up.
		field.getDocument().putProperty(CustomDocumentListener.sourceProperty, field);
		field.getDocument().addDocumentListener(listener);
		addRow(title, field);
		return field;
	}

	public JLabel addLabelRow(String title, String text) {
		JLabel label = new JLabel(text);
		addRow(title, label);
		return label;
	}

	public JCheckBox addCheckBoxRow(String title, boolean selected, CustomActionListener listener) {
		JCheckBox checkBox = new JCheckBox("", selected);
		checkBox.addActionListener(listener);
		addRow(title, checkBox);
		return checkBox;
	}

	public JComboBox<String> addComboBoxRow(String title, int selectedIndex, String[] options, ActionListener listener) {
		JComboBox<String> comboBox = new JComboBox<>(options);
		// An index past the end of the options is ignored, which leaves the combo box's default
		// selection.
		if (selectedIndex < options.length) {
			comboBox.setSelectedIndex(selectedIndex);
		}
		// The listener is attached after the initial selection, so setting up the row does not
		// fire it.
		comboBox.addActionListener(listener);
		addRow(title, comboBox);
		return comboBox;
	}

	public JButton addButtonRow(String title, ActionListener listener) {
		JButton button = new JButton(title);
		button.addActionListener(listener);
		// The button shows the title as its own text, so the label cell stays empty.
		addRow("", button);
		// addRow stored the button under the empty string, so it is stored again under its title;
		// this adds a second map entry.
		_components.put(title, button);
		return button;
	}

	public JSlider addSliderRow(String title, int min, int max, int value, ChangeListener listener) {
		// Clamps the start value into range: min 0, max 10 and value 15 give a slider starting at
		// 10.
		JSlider slider = new JSlider(min, max, Math.max(min, Math.min(max, value)));
		slider.addChangeListener(listener);
		addRow(title, slider);
		return slider;
	}

	private void addRow(String title, JComponent component) {
		GridBagConstraints constraints = new GridBagConstraints();
		// Grows with every row added: the first row gets 0 and the second gets 3 (one map entry
		// plus two panel children). Later rows therefore always sit below earlier ones, and the
		// gaps are empty grid rows.
		constraints.gridy = _components.size() + _rows.getComponentCount();
		constraints.insets = new Insets(2, 4, 2, 4);
		constraints.anchor = GridBagConstraints.WEST;
		_rows.add(new JLabel(title), constraints);
		constraints.gridx = 1;
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		_rows.add(component, constraints);
		_components.put(title, component);
		_rows.revalidate();
	}
}
