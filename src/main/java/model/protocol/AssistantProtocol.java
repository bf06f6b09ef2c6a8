/*
 * Describes an assistant component linked to its owning agent by id.
 */
package model.protocol;

public interface AssistantProtocol extends SimComponentProtocol {

	long myAgentId();

	void setMyAgentId(long myAgentId);

	AgentProtocol myAgent();

}
