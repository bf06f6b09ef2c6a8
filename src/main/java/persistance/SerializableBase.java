package persistance;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers for elements whose values are text leaves, read from direct children only, so that
 * nested components keep their own leaves.
 */
public abstract class SerializableBase implements XMLSerializable {

	protected Element leaf(Document document, String tag, String value) {
		Element leaf = document.createElement(tag);
		leaf.setTextContent(value);
		return leaf;
	}

	/**
	 * Throws when the element has no such child.
	 */
	protected String tagValue(Element element, String tag) {
		Element child = child(element, tag);
		if (child == null) {
			throw new IllegalArgumentException("Missing <" + tag + "> in <" + element.getNodeName() + ">");
		}
		return child.getTextContent();
	}

	protected String tagValue(Element element, String tag, String defaultValue) {
		Element child = child(element, tag);
		return child != null ? child.getTextContent() : defaultValue;
	}

	protected boolean hasTag(Element element, String tag) {
		return child(element, tag) != null;
	}

	private Element child(Element element, String tag) {
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(tag)) {
				return (Element) node;
			}
		}
		return null;
	}
}
