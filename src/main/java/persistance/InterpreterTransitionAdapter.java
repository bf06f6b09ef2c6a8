/*
 * Writes one transition for the interpreter as a Transition element with Id, Condition and
 * RequiredTokens leaves, where Id is the simulation id, not the internal one.
 */
package persistance;

import model.petri.TransitionModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One transition of the interpreter file: its id, condition and required tokens.
 */
public class InterpreterTransitionAdapter extends SerializableBase {

	private TransitionModel _transition;

	public InterpreterTransitionAdapter(TransitionModel transition) {
		_transition = transition;
	}

	@Override
	public Element serialize(Document document) {
		Element xml = document.createElement("Transition");
		xml.appendChild(leaf(document, "Id", _transition.simId() + ""));
		xml.appendChild(leaf(document, "Condition", _transition.condition().name()));
		xml.appendChild(leaf(document, "RequiredTokens", _transition.requiredTokens() + ""));
		return xml;
	}

	/**
	 * Left empty: this adapter only writes.
	 */
	@Override
	public void deserialize(Document document, Element element) {
	}
}
