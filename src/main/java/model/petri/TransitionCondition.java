package model.petri;

/**
 * How a transition chooses among its output arcs: None fires on its required tokens, Code routes
 * by the message codes of its arcs, Decision by the conditions written on its arcs.
 */
public enum TransitionCondition {
	None,
	Code,
	Decision;

	public static String[] names() {
		TransitionCondition[] values = values();
		String[] names = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			names[i] = values[i].name();
		}
		return names;
	}
}
