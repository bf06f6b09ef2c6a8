package persistance;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * What writes itself as an XML element and reads itself back from one.
 */
public interface XMLSerializable {

	Element serialize(Document document);

	void deserialize(Document document, Element element);
}
