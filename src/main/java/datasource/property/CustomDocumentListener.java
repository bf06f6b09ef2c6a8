package datasource.property;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Calls valueChanged with the field's text on each edit. The field is found through the document
 * property sourceProperty, which CustomTable sets.
 */
public class CustomDocumentListener extends CustomListener implements DocumentListener, TableRowChangeListener {

	public static final String sourceProperty = "source";

	public CustomDocumentListener(TableRowChangeListener handler) {
		super(handler);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		changed(e.getDocument());
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changed(e.getDocument());
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
	}

	private void changed(Document document) {
		JComponent source = (JComponent) document.getProperty(sourceProperty);
		try {
			valueChanged(document.getText(0, document.getLength()), source);
		} catch (javax.swing.text.BadLocationException ex) {
			ex.printStackTrace();
		}
	}
}
