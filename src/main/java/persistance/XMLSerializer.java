package persistance;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base of the file serializers. toXML builds its elements in the document that newDocument or
 * document last gave.
 */
public abstract class XMLSerializer {

	private Document _document;

	public abstract boolean saveToFile(File file);

	public abstract void loadFromFile(File file);

	/**
	 * A new empty document, or null when none can be made.
	 */
	public Document newDocument() {
		try {
			_document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception ex) {
			ex.printStackTrace();
			_document = null;
		}
		return _document;
	}

	public Document document() {
		return _document != null ? _document : newDocument();
	}

	/**
	 * The parsed file, or null when it is missing or can't be read.
	 */
	public Document documentWithXML(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			_document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			return _document;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public boolean writeDocumentToFile(Document document, File file) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(document), new StreamResult(file));
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * An element named tag holding the items that pass the filter; a null filter passes all.
	 */
	public <T extends XMLSerializable> Element toXML(String tag, Collection<T> items, Predicate<? super T> filter) {
		Element element = document().createElement(tag);
		for (T item : items) {
			if (filter == null || filter.test(item)) {
				element.appendChild(item.serialize(document()));
			}
		}
		return element;
	}

	public Element toXML(String tag, List<? extends XMLSerializable> items) {
		return toXML(tag, items, null);
	}
}
