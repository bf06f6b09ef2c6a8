/*
 * Presents a modal dialog where the user picks an output folder and Java or C#, then runs a
 * CodeGenerator on them. The folder text field is the single holder of the directory: setDirectory
 * and the chooser write into it, and generate reads it back. The results replace the contents of
 * the read-only text area: either a count with one path per line, or the stack trace of a runtime
 * failure.
 */
package gui;

import ast.abasim.context.CodeGenerator;
import ast.abasim.context.ProgramingLanguage;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Chooses the output folder and the language, runs the code generator and shows the files it
 * wrote, or what went wrong.
 */
public class CodeGenWindow extends JDialog {

	private JTextField _directoryField = new JTextField(30);
	/**
	 * The selected label is handed as it is to ProgramingLanguage.languageWithName in generate.
	 */
	private JComboBox<String> _languageBox = new JComboBox<>(new String[] { "Java", "C#" });
	private JTextArea _output = new JTextArea(12, 50);

	public CodeGenWindow(Frame parent) {
		super(parent, "Generate code", true);
		JButton browse = new JButton("...");
		browse.addActionListener(e -> chooseDirectory());
		JButton generate = new JButton("Generate");
		generate.addActionListener(e -> generate());
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());

		JPanel options = new JPanel();
		options.add(new JLabel("Folder"));
		options.add(_directoryField);
		options.add(browse);
		options.add(new JLabel("Language"));
		options.add(_languageBox);
		JPanel buttons = new JPanel();
		buttons.add(generate);
		buttons.add(close);
		_output.setEditable(false);

		add(options, BorderLayout.NORTH);
		add(new JScrollPane(_output), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	public void setDirectory(File directory) {
		_directoryField.setText(directory.getAbsolutePath());
	}

	private void chooseDirectory() {
		// The chooser opens on whatever path is currently typed in the field.
		JFileChooser chooser = new JFileChooser(_directoryField.getText());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			setDirectory(chooser.getSelectedFile());
		}
	}

	private void generate() {
		try {
			ProgramingLanguage language = ProgramingLanguage.languageWithName((String) _languageBox.getSelectedItem());
			List<File> files = new CodeGenerator(language, new File(_directoryField.getText())).generateCode();
			// Two generated files, for example, give "2 files written:" followed by two lines, one
			// per path.
			StringBuilder text = new StringBuilder(files.size() + " files written:\n");
			for (File file : files) {
				text.append(file).append('\n');
			}
			_output.setText(text.toString());
		} catch (RuntimeException ex) {
			StringWriter trace = new StringWriter();
			ex.printStackTrace(new PrintWriter(trace));
			_output.setText("Code generation failed:\n" + trace);
		}
	}
}
