/*
 * Lists four broad kinds of component: agent, component, message and Petri net.
 */
package model;

public enum ComponentTypeClass {
	agentType,
	componentType,
	messageType,
	petriNetType
}
