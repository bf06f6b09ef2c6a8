/*
 * Flattens one interpreter place into a Place XML element. The element holds the component's sim
 * id, the source and destination transition ids, a transition case, and, for places with a
 * component but no destination, a post type and post code. Long.MIN_VALUE and null mark absent
 * values, and serialize writes only the present ones. deserialize does nothing, so this class is
 * used only for writing.
 */
package persistance;

import model.petri.MessagePostType;
import model.petri.PetriArcModel;
import model.petri.TransitionCondition;
import model.petri.TransitionModel;
import model.protocol.SimComponentProtocol;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import settings.Config;

import util.Util;

public class InterpreterPlaceAdapter extends SerializableBase {

	private long _componentId, _sourceId, _destinationId;
	private String _transitionCase, _postType;
	private long _postCode;

	public InterpreterPlaceAdapter(SimComponentProtocol component, TransitionModel source, TransitionModel destination, PetriArcModel sourceArc) {
		_componentId = component != null ? component.simId() : Long.MIN_VALUE;
		_postType = null;
		_postCode = Long.MIN_VALUE;
		if (source != null) {
			_sourceId = source.simId();
			if (component != null) {
				// For a Code transition, the case is the arc code, then a semicolon, then the sim
				// id of the place whose arc feeds the source transition at sourceArc's
				// sourceIndex. Otherwise the case is the arc's condition string, and an empty one
				// is later omitted.
				if (source.condition() == TransitionCondition.Code) {
					SimComponentProtocol sourcePlace = source.inputArcs().get(sourceArc.sourceIndex()).source();
					_transitionCase = arcCode(sourceArc.sourceCode(), sourceArc.condition()) + ";" + sourcePlace.simId();
				}
				else {
					_transitionCase = sourceArc.condition();
				}
			}
		}
		else {
			_sourceId = Long.MIN_VALUE;
		}
		if (destination != null) {
			_destinationId = destination.simId();
		}
		else {
			_destinationId = Long.MIN_VALUE;
			// Dummy places have a destination and so never reach this branch. Here sourceArc must
			// be non-null, because its postType and codes are read.
			if (component != null) {
				_postType = sourceArc.postType().name();
				_postCode = arcCode(sourceArc.destinationCode(), sourceArc.outputArcCode());
			}
		}
	}

	@Override
	public Element serialize(Document document) {
		Element xml = document.createElement("Place");
		if (_componentId != Long.MIN_VALUE) {
			xml.appendChild(leaf(document, "ComponentId", _componentId+""));
		}
		if (_sourceId != Long.MIN_VALUE) {
			xml.appendChild(leaf(document, "Source", _sourceId+""));
		}
		if (_destinationId != Long.MIN_VALUE) {
			xml.appendChild(leaf(document, "Destination", _destinationId+""));
		}
		if (_transitionCase != null && !_transitionCase.isEmpty()) {
			xml.appendChild(leaf(document, "TransitionCase", _transitionCase));
		}
		if (_postType != null) {
			xml.appendChild(leaf(document, "PostType", _postType));
		}
		if (_postCode != Long.MIN_VALUE) {
			xml.appendChild(leaf(document, "PostCode", _postCode+""));
		}
		return xml;
	}

	@Override
	public void deserialize(Document document, Element node) {

	}

	/**
	 * If code equals a MessagePostType name, Config's system message code for that type replaces
	 * the arc's own code; otherwise arcCode is returned unchanged.
	 */
	private long arcCode(long arcCode, String code) {
		int postTypeIndex = Util.indexOf(MessagePostType.names(), code);
		if (postTypeIndex != -1) {
			return Config.systemMessageCode(MessagePostType.valueOf(MessagePostType.names()[postTypeIndex]));
		}
		return arcCode;
	}

}
