/*
 * Generates instant assistant classes in the instantAssistants package. Each has a user-editable
 * overriding execute(MessageForm) method and no init method. updateCode returns the existing file
 * unchanged.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTMethod;
import ast.base.ASTStatementFactory;
import ast.base.ASTVariable;

import model.protocol.SimComponentProtocol;

public class InstantAssistantGenerator extends AgentComponentGenerator {
	
	public InstantAssistantGenerator(SimComponentProtocol model, ASTStatementFactory nodeFactory,	DomainIdentifiers domainIdentifiers) {
		super("instantAssistants", model, nodeFactory, domainIdentifiers);
	}
	
	@Override public String updateCode(String code) {
		return code;
	}
	
	@Override protected ASTClass setupClass() {
		ASTMethod executeMethod = _nodeFactory.makeMethod("execute", "void", new ASTVariable[] { new ASTVariable("message", "MessageForm") });
		executeMethod.setOverride(true);
		// execute is registered as user-modifiable before delegating, so the superclass setup
		// already sees it.
		_userModifiableMethods.add(executeMethod);
		return super.setupClass();
	}
	
	@Override protected ASTMethod makeInitMethod() {
		// instant Assistant has no child objects
		return null;
	}
	
	@Override protected String[] importedPackages() {
		return new String[] { "OSPABA", "simulation", "agents" };
	}
}
