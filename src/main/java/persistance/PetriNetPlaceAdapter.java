package persistance;

import java.awt.geom.Rectangle2D;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.Util;

/**
 * One place of a saved ABAgraph: the internal id of the place, the simulation id of the component
 * it stands for (-1 for an absorbtion) and its bounds. The agent is known from the file it is in.
 */
public class PetriNetPlaceAdapter extends SerializableBase {

	private long _placeId, _componentId;
	private Rectangle2D _bounds;

	public PetriNetPlaceAdapter(long agentId, long placeId, long componentId, Rectangle2D bounds) {
		_placeId = placeId;
		_componentId = componentId;
		_bounds = bounds;
	}

	public PetriNetPlaceAdapter(long agentId, Document document, Element element) {
		deserialize(document, element);
	}

	public long placeId() { return _placeId; }

	public long componentId() { return _componentId; }

	public Rectangle2D bounds() { return _bounds; }

	@Override
	public Element serialize(Document document) {
		Element xml = document.createElement("Place");
		xml.appendChild(leaf(document, "id", _placeId + ""));
		xml.appendChild(leaf(document, "componentId", _componentId + ""));
		xml.appendChild(leaf(document, "bounds", Util.boundsToStr(_bounds)));
		return xml;
	}

	@Override
	public void deserialize(Document document, Element element) {
		_placeId = Long.parseLong(tagValue(element, "id"));
		_componentId = Long.parseLong(tagValue(element, "componentId"));
		_bounds = Util.parseBounds(tagValue(element, "bounds"));
	}
}
