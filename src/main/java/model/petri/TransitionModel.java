/*
 * Petri net transition that adds a firing condition and a required token count to its assistant
 * data. resetDefaultValues sets None, one token and 40 by 200 bounds, serialize and deserialize
 * store both values as leaves, and setSimId keeps simulation ids unique among the transitions of
 * the owning agent's net.
 */
package model.petri;

import model.ComponentType;
import util.Util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransitionModel extends PetriNodeModel {

	// No field initializers: they would overwrite what deserialize read in the super constructor.
	private TransitionCondition _condition;
	private int _requiredTokens;

	public TransitionModel(ComponentType type, String name, long agentId) {
		super(type, name, agentId);
	}

	public TransitionModel(Document document, Element node, long agentId) {
		super(document, node, agentId);
	}

	@Override
	public void resetDefaultValues() {
		_condition = TransitionCondition.None;
		_requiredTokens = 1;
		Util.setBoundsSize(this, 40, 200);
	}

	public TransitionCondition condition() {
		return _condition;
	}

	public void setCondition(TransitionCondition condition) {
		_condition = condition;
	}

	public int requiredTokens() {
		return _requiredTokens;
	}

	public void setRequiredTokens(int requiredTokens) {
		_requiredTokens = requiredTokens;
	}

	/**
	 * A transition with a condition chooses among its output arcs.
	 */
	public boolean isDecisionTransition() {
		// True for Code as well as for Decision; only None gives false.
		return _condition != TransitionCondition.None;
	}

	/**
	 * Refuses the id of another transition of the same net.
	 */
	@Override
	public boolean setSimId(long id) {
		// The t != this test lets a transition set its own id again; a clash returns false before
		// super.setSimId runs, so the id stays unchanged.
		if (Util.findFirst(myAgent().petriModel().transitions(), t -> t != this && t.simId() == id) != null) {
			return false;
		}
		return super.setSimId(id);
	}

	@Override
	public Element serialize(Document document) {
		Element xml = super.serialize(document);
		// Needs a condition set first by resetDefaultValues, setCondition or deserialize, because
		// a null one throws here.
		xml.appendChild(leaf(document, "condition", _condition.name()));
		xml.appendChild(leaf(document, "requiredTokens", _requiredTokens + ""));
		return xml;
	}

	@Override
	public void deserialize(Document document, Element node) {
		super.deserialize(document, node);
		// Missing leaves fall back to None and 1, so an element without them still loads; an
		// unknown name or a non-numeric count throws.
		_condition = TransitionCondition.valueOf(tagValue(node, "condition", TransitionCondition.None.name()));
		_requiredTokens = Integer.parseInt(tagValue(node, "requiredTokens", "1"));
	}
}
