/*
 * Generates continual assistant classes in the continualAssistants package. Their processMessage
 * extends the inherited one with a message switch, and they have no init method.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTMethod;
import ast.base.ASTProgramingLanguage;
import ast.base.ASTStatementFactory;

import model.ComponentType;
import model.protocol.SimComponentProtocol;

public class ContinualAssistantGenerator extends MessageComponentGenerator {
	public ContinualAssistantGenerator(SimComponentProtocol model, ASTStatementFactory nodeFactory,	DomainIdentifiers domainIdentifiers) {
		super("continualAssistants", model, nodeFactory, domainIdentifiers);
	}
	
	@Override protected ASTMethod processMessage() {
		ASTMethod processMessage = super.processMessage(); 
		processMessage.addStatement(processMessageSwitch());
		return processMessage;
	}
	@Override protected ASTMethod makeInitMethod() {
		// Continual assistants create no child objects, so no init method is generated.
		return null;
	}

	@Override protected String[] importedPackages() {
		return new String[] { "OSPABA", "simulation", "agents" };
	}
	
	@Override protected String[] importedFiles() {
		// Only process-type assistants generated as Java import OSPABA.Process. Other types or
		// languages import no single files.
		if (_model.type() == ComponentType.process && _nodeFactory.context().lang() == ASTProgramingLanguage.java) {
			return new String[] { "OSPABA.Process" };
		} else {
			return null;
		}
	}
}
