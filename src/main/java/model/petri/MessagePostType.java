package model.petri;

import diagram.arcs.ArrowType;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import model.ComponentType;

/**
 * How a message is posted: the kind of the Petri arc to or from an external place, and the colour
 * and arrow of each message arc.
 */
public enum MessagePostType {
	None(Color.black, ArrowType.filled),
	Notice(new Color(0, 110, 220), ArrowType.doubleArrow),
	Request(new Color(200, 40, 40), ArrowType.filled),
	Goal(new Color(150, 60, 200), ArrowType.partial),
	Cancel(new Color(120, 120, 120), ArrowType.partial),
	Transfer(new Color(230, 120, 0), ArrowType.partial),
	Entrust(new Color(140, 90, 40), ArrowType.filled),
	Handover(new Color(0, 150, 150), ArrowType.filled),
	Call(new Color(220, 0, 140), ArrowType.filled),
	Start(new Color(0, 140, 0), ArrowType.filled),
	Break(new Color(160, 0, 0), ArrowType.partial),
	Execute(new Color(90, 90, 0), ArrowType.filled);

	private final Color _colour;
	private final ArrowType _arrowType;

	private MessagePostType(Color colour, ArrowType arrowType) {
		_colour = colour;
		_arrowType = arrowType;
	}

	public Color colour() {
		return _colour;
	}

	public ArrowType arrowType() {
		return _arrowType;
	}

	/**
	 * Posts whose names and codes are fixed by the simulation; Notice, Request and Call carry the
	 * user's messages.
	 */
	public boolean isSystemMessage() {
		return this != None && this != Notice && this != Request && this != Call;
	}

	public static String[] names() {
		return names(values());
	}

	public static String[] names(MessagePostType[] postTypes) {
		String[] names = new String[postTypes.length];
		for (int i = 0; i < postTypes.length; i++) {
			names[i] = postTypes[i].name();
		}
		return names;
	}

	/**
	 * What a component of the sender type may post: agents post everything, a continual assistant
	 * notices and its finish, an instant assistant the end of its execution.
	 */
	public static List<MessagePostType> validMessagesSend(ComponentType senderType) {
		if (senderType.isAgent())
			return Arrays.asList(Notice, Request, Goal, Cancel, Transfer, Entrust, Handover, Call, Start, Break, Execute);
		if (senderType.isContinualAssistant())
			return Arrays.asList(Notice, Start);
		if (senderType.isInstantAssistant())
			return Arrays.asList(Execute);
		return Arrays.asList();
	}

	/**
	 * What a component of the addressee type may receive: agents the messages between agents and
	 * the finish of their assistants, continual assistants start, break and notices, instant
	 * assistants execute.
	 */
	public static List<MessagePostType> validMessagesRecieve(ComponentType addresseeType) {
		if (addresseeType.isAgent())
			return Arrays.asList(Notice, Request, Goal, Cancel, Transfer, Entrust, Handover, Call, Start, Execute);
		if (addresseeType.isContinualAssistant())
			return Arrays.asList(Start, Break, Notice);
		if (addresseeType.isInstantAssistant())
			return Arrays.asList(Execute);
		return Arrays.asList();
	}
}
