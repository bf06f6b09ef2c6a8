/*
 * Builds the Mc class of message id constants from the arcs of every component in the global
 * model. It also adds a comment reserving the range 1..1000 for the user.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTStatementFactory;

import java.util.HashSet;
import java.util.Set;

import model.SimModel;
import model.petri.PetriArcModel;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

public class McGenerator extends IdListCodeGenerator {
	
	public McGenerator(ASTStatementFactory nodeFactory, DomainIdentifiers domainIdentifiers) {
		super(nodeFactory, domainIdentifiers);
	}
	
	@Override protected ASTClass setupClass() {
		ASTClass astclass = super.setupClass();
		astclass.addStatement(
				_nodeFactory.makeComment(" 1..1000 range reserved for user\n").nl());
		return astclass;
	}

	@Override protected String className() {
		return "Mc";
	}
	
	@Override protected void initIdList() {
		super.initIdList();
		// The set keeps only the first definition of each message name, in component order.
		Set<String> messageNames = new HashSet<String>(); // message names & IDs inserted ... treat only single definition
		for(SimComponentProtocol component : SimModel.model().components()) {
			for (ArcProtocol arc : component.arcs()) {
				if (arc instanceof PetriArcModel) {
					// skip petri Arc
				} else if (arc.isSystemMessage() || arc.source() != component || messageNames.contains(arc.name())) {
					// system message, arc from another component, or duplicit message names/IDs => nothing to do
				} else {
					addConstant(arc.name(), arc.simId());
					messageNames.add(arc.name());
				}
			}
		}
	}
}
