package model;

import java.util.ArrayList;
import java.util.List;


/**
 * Every kind of component, message and Petri-net element. toString is the name shown in the
 * program, used as the XML tag or type leaf, and the stem of new names (Agent1, Process2...).
 */
public enum ComponentType {
	agent("Agent", ComponentTypeClass.agentType),
	dynamicAgent("DynamicAgent", ComponentTypeClass.agentType),

	// continual assistants
	process("Process", ComponentTypeClass.componentType),
	scheduler("Scheduler", ComponentTypeClass.componentType),
	monitor("Monitor", ComponentTypeClass.componentType),
	// instant assistants
	action("Action", ComponentTypeClass.componentType),
	adviser("Adviser", ComponentTypeClass.componentType),
	query("Query", ComponentTypeClass.componentType),

	parent("Parent", ComponentTypeClass.messageType),
	requestResponse("RequestResponse", ComponentTypeClass.messageType),
	notice("Notice", ComponentTypeClass.messageType),
	goalDone("GoalDone", ComponentTypeClass.messageType),
	cancel("Cancel", ComponentTypeClass.messageType),
	transfer("Transfer", ComponentTypeClass.messageType),
	entrustReturn("EntrustReturn", ComponentTypeClass.messageType),
	handover("Handover", ComponentTypeClass.messageType),
	call("Call", ComponentTypeClass.messageType),
	startFinish("StartFinish", ComponentTypeClass.messageType),
	execute("Execute", ComponentTypeClass.messageType),
	breakComponent("Break", ComponentTypeClass.messageType),
	multiarc("Multiarc", ComponentTypeClass.messageType),

	transition("Transition", ComponentTypeClass.petriNetType),
	absorbtion("Absorbtion", ComponentTypeClass.petriNetType),
	petriArc("Arc", ComponentTypeClass.petriNetType),
	/** Side-panel choice only: a reference takes the type of the component it points at. */
	reference("Reference", ComponentTypeClass.componentType),

	undefined("Undefined", ComponentTypeClass.componentType);

	private final String _name;
	private final ComponentTypeClass _typeClass;

	private ComponentType(String name, ComponentTypeClass typeClass) {
		_name = name;
		_typeClass = typeClass;
	}

	@Override
	public String toString() {
		return _name;
	}

	/**
	 * The type whose toString is the given name, or null (as for the tag "Message").
	 */
	public static ComponentType typeFromString(String name) {
		for (ComponentType type : values()) {
			if (type._name.equals(name)) {
				return type;
			}
		}
		return null;
	}

	public boolean isAgent() {
		return _typeClass == ComponentTypeClass.agentType;
	}

	public boolean isContinualAssistant() {
		return this == process || this == scheduler || this == monitor;
	}

	public boolean isInstantAssistant() {
		return this == action || this == adviser || this == query;
	}

	public boolean isAssistant() {
		return isContinualAssistant() || isInstantAssistant();
	}

	/**
	 * What a click on a diagram places: agents, assistants, references, transitions and
	 * absorbtions.
	 */
	public boolean isSimComponent() {
		return isAgent() || isAssistant() || this == reference || this == transition || this == absorbtion;
	}

	/**
	 * What a press and release between two nodes draws, the Petri-net arc included.
	 */
	public boolean isMessage() {
		return _typeClass == ComponentTypeClass.messageType || this == petriArc;
	}

	/**
	 * Messages whose names and codes are fixed by the simulation: they get no id and no handler of
	 * their own in generated code. Request-response, notice and call carry the user's messages.
	 */
	public boolean isSystemMessage() {
		return _typeClass == ComponentTypeClass.messageType && this != requestResponse && this != notice && this != call;
	}

	public boolean isPetriNetComponent() {
		return _typeClass == ComponentTypeClass.petriNetType;
	}

	public boolean isPetriNetArc() {
		return this == petriArc;
	}

	public boolean isPetriPlace() {
		return isAgent() || isAssistant() || this == absorbtion;
	}

	/**
	 * Instant assistants are executed within the net, so their place passes a token from one
	 * transition to the next.
	 */
	public boolean isInternalPetriPlace() {
		return isInstantAssistant();
	}

	/**
	 * Agents, continual assistants and absorbtions only send into the net or only receive from it.
	 */
	public boolean isExternalPetriPlace() {
		return isPetriPlace() && !isInternalPetriPlace();
	}

	/**
	 * Whether an arc of this type may go from a component of the source type to one of the
	 * destination type.
	 */
	public boolean canConnect(ComponentType source, ComponentType destination) {
		switch (this) {
			case parent:
			case requestResponse:
			case cancel:
			case transfer:
			case entrustReturn:
			case handover:
				return source.isAgent() && destination.isAgent();
			case goalDone:
				// a goal is given to a dynamic agent, which reports done
				return source.isAgent() && destination == dynamicAgent;
			case notice:
			case call:
				// between agents, or between a manager and its continual assistants
				return (source.isAgent() || destination.isAgent())
						&& (source.isAgent() || source.isContinualAssistant())
						&& (destination.isAgent() || destination.isContinualAssistant());
			case execute:
				return (source.isAgent() || source.isContinualAssistant()) && destination.isInstantAssistant();
			case startFinish:
			case breakComponent:
				return source.isAgent() && destination.isContinualAssistant();
			case petriArc:
				return (source == transition && (destination == transition || destination.isPetriPlace()))
						|| (source.isPetriPlace() && destination == transition);
			case multiarc:
				return true;
			default:
				return false;
		}
	}

	/**
	 * The message types an arc from this type to the destination type may be changed to; null when
	 * there are none.
	 */
	public ComponentType[] validMessages(ComponentType destination) {
		List<ComponentType> messages = new ArrayList<>();
		for (ComponentType type : values()) {
			if (type._typeClass == ComponentTypeClass.messageType && type != parent && type != multiarc
					&& type.canConnect(this, destination)) {
				messages.add(type);
			}
		}
		return messages.isEmpty() ? null : messages.toArray(new ComponentType[0]);
	}

	/**
	 * The types a node of this type may be changed to, itself included; null for other types.
	 */
	public ComponentType[] convertableTo() {
		if (isAgent()) return new ComponentType[] { agent, dynamicAgent };
		if (isContinualAssistant()) return new ComponentType[] { process, scheduler, monitor };
		if (isInstantAssistant()) return new ComponentType[] { action, adviser, query };
		return null;
	}

	/**
	 * The post type of the message as its destination receives it, or null.
	 */
	public String destinationPostType() {
		switch (this) {
			case requestResponse: return "Request";
			case notice: return "Notice";
			case goalDone: return "Goal";
			case cancel: return "Cancel";
			case transfer: return "Transfer";
			case entrustReturn: return "Entrust";
			case handover: return "Handover";
			case call: return "Call";
			case startFinish: return "Start";
			case execute: return "Execute";
			case breakComponent: return "Break";
			default: return null;
		}
	}

	/**
	 * The post type of the response as the source receives it, or null when there is none.
	 */
	public String sourcePostType() {
		switch (this) {
			case requestResponse: return "Response";
			case goalDone: return "Done";
			case entrustReturn: return "Return";
			case startFinish: return "Finish";
			default: return null;
		}
	}
}
