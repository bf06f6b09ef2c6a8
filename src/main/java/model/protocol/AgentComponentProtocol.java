/*
 * Declares a simulation component that can report its owning agent.
 */
package model.protocol;

public interface AgentComponentProtocol extends SimComponentProtocol {

	AgentProtocol myAgent();

}
