/*
 * Builds the id list class named by the domain identifiers from the global simulation model. It
 * emits one constant per agent, then one per agent's manager, then one per assistant, each group
 * in component order.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTStatementFactory;

import java.util.LinkedList;
import java.util.List;

import model.SimModel;
import model.agent.AgentModel;
import model.protocol.SimComponentProtocol;

public class IdGenerator extends IdListCodeGenerator {
	
	public IdGenerator(ASTStatementFactory nodeFactory, DomainIdentifiers domainIdentifiers) {
		super(nodeFactory, domainIdentifiers);
	}
	
	@Override protected String className() {
		return _domainIdentifiers.idListName();
	}
	
	@Override protected void initIdList() {
		super.initIdList();
		List<SimComponentProtocol> agents = new LinkedList<SimComponentProtocol>();
		List<SimComponentProtocol> assistants = new LinkedList<SimComponentProtocol>();
		// Components that are neither agents nor assistants get no id.
		for (SimComponentProtocol component : SimModel.model().components()) {
			if (component.type().isAgent()) {
				agents.add(component);
			} else if (component.type().isAssistant()) {
				assistants.add(component);
			}
		}
		
		for (SimComponentProtocol component : agents) {
			addConstant(component.name(), component.simId());
		}
		
		for (SimComponentProtocol component : agents) {
			// Manager ids are their agent's simId plus 100, so an agent with simId 3 yields a
			// manager id of 103. The cast requires every agent component to be an AgentModel.
			addConstant(((AgentModel)component).managerName(), component.simId() + 100L);
		}
		
		for (SimComponentProtocol component : assistants) {
			addConstant(component.name(), component.simId());
		}
	}
}
