package model.petri;

import model.ComponentType;
import model.SimModel;
import model.agent.ArcModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.Util;

/**
 * Arc of an agent's Petri net. Its indices order it among the output arcs of its source and the
 * input arcs of its destination; condition and output code name the messages at its two ends, and
 * the codes are their numeric ids (Long.MIN_VALUE when unset).
 */
public class PetriArcModel extends ArcModel {

	private long _myAgentId;
	private int _sourceIndex, _destinationIndex;
	private String _condition, _outputArcCode;
	private long _sourceCode, _destinationCode;
	private MessagePostType _postType;
	private double _lineOffset;

	public PetriArcModel(long agentId) {
		super(ComponentType.petriArc, ComponentType.petriArc.toString());
		_myAgentId = agentId;
	}

	public PetriArcModel(Document document, Element node, long agentId) {
		super(document, node);
		_myAgentId = agentId;
	}

	public void setDefaultValues() {
		_sourceIndex = 0;
		_destinationIndex = 0;
		_condition = "";
		_outputArcCode = "";
		_sourceCode = Long.MIN_VALUE;
		_destinationCode = Long.MIN_VALUE;
		_postType = MessagePostType.None;
		_lineOffset = 0.5;
	}

	public long myAgentId() { return _myAgentId; }

	public int sourceIndex() { return _sourceIndex; }
	public void setSourceIndex(int index) { _sourceIndex = index; }
	public int destinationIndex() { return _destinationIndex; }
	public void setDestinationIndex(int index) { _destinationIndex = index; }

	/**
	 * Takes the index, and the output arc of the source that held it takes the old one.
	 */
	public void replaceSourceIndex(int index) {
		for (ArcProtocol arc : source().outputArcs()) {
			if (arc != this && arc instanceof PetriArcModel && ((PetriArcModel) arc)._sourceIndex == index) {
				((PetriArcModel) arc)._sourceIndex = _sourceIndex;
			}
		}
		_sourceIndex = index;
	}

	/**
	 * Takes the index, and the input arc of the destination that held it takes the old one.
	 */
	public void replaceDestinationIndex(int index) {
		for (ArcProtocol arc : destination().inputArcs()) {
			if (arc != this && arc instanceof PetriArcModel && ((PetriArcModel) arc)._destinationIndex == index) {
				((PetriArcModel) arc)._destinationIndex = _destinationIndex;
			}
		}
		_destinationIndex = index;
	}

	public String condition() { return _condition; }

	/**
	 * A condition written where there was none gets a new code.
	 */
	public void setCondition(String condition) {
		_condition = condition;
		if (_sourceCode == Long.MIN_VALUE && !condition.isEmpty()) {
			_sourceCode = SimModel.model().nextId(ComponentType.petriArc);
		}
	}

	public String outputArcCode() { return _outputArcCode; }

	/**
	 * An output code written where there was none gets a new destination code.
	 */
	public void setOutputArcCode(String outputArcCode) {
		_outputArcCode = outputArcCode;
		if (_destinationCode == Long.MIN_VALUE && !outputArcCode.isEmpty()) {
			_destinationCode = SimModel.model().nextId(ComponentType.petriArc);
		}
	}

	public long sourceCode() { return _sourceCode; }
	public void setSourceCode(long code) { _sourceCode = code; }
	public long destinationCode() { return _destinationCode; }
	public void setDestinationCode(long code) { _destinationCode = code; }

	public MessagePostType postType() { return _postType; }
	public void setPostType(MessagePostType postType) { _postType = postType; }

	public double lineOffset() { return _lineOffset; }
	public void setLineOffset(double lineOffset) { _lineOffset = lineOffset; }

	@Override
	protected String tagName() {
		return ComponentType.petriArc.toString();
	}

	@Override
	public Element serialize(Document document) {
		Element xml = super.serialize(document);
		xml.appendChild(leaf(document, "sourceIndex", _sourceIndex + ""));
		xml.appendChild(leaf(document, "destinationIndex", _destinationIndex + ""));
		xml.appendChild(leaf(document, "condition", _condition));
		xml.appendChild(leaf(document, "outputArcCode", _outputArcCode));
		xml.appendChild(leaf(document, "sourceCode", _sourceCode + ""));
		xml.appendChild(leaf(document, "destinationCode", _destinationCode + ""));
		xml.appendChild(leaf(document, "postType", _postType.name()));
		xml.appendChild(leaf(document, "lineOffset", _lineOffset + ""));
		return xml;
	}

	@Override
	public void deserialize(Document document, Element node) {
		super.deserialize(document, node);
		_sourceIndex = Integer.parseInt(tagValue(node, "sourceIndex"));
		_destinationIndex = Integer.parseInt(tagValue(node, "destinationIndex"));
		_condition = tagValue(node, "condition", "");
		_outputArcCode = tagValue(node, "outputArcCode", "");
		_sourceCode = Long.parseLong(tagValue(node, "sourceCode"));
		_destinationCode = Long.parseLong(tagValue(node, "destinationCode"));
		_postType = MessagePostType.valueOf(tagValue(node, "postType"));
		_lineOffset = Double.parseDouble(tagValue(node, "lineOffset"));
	}

	// Transitions, absorbtions and agent references live in the Petri models, not in SimModel.
	@Override
	protected SimComponentProtocol loadSource(long sourceId) {
		return componentWithId(sourceId);
	}

	@Override
	protected SimComponentProtocol loadDestination(long destinationId) {
		return componentWithId(destinationId);
	}

	private static SimComponentProtocol componentWithId(long id) {
		SimComponentProtocol component = SimModel.model().componentWithId(id);
		for (AgentProtocol agent : SimModel.model().agents()) {
			if (component == null) {
				component = Util.findFirst(Util.join(agent.petriModel().transitions(), agent.petriModel().absorbtions(),
						agent.petriModel().agentReferences()), c -> c.internalId() == id);
			}
		}
		return component;
	}
}
