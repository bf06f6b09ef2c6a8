/*
 * Generates the constructor shared by manager and assistant classes. The constructor takes an int
 * id, the simulation and the owning agent.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTConstructor;
import ast.base.ASTStatementFactory;
import ast.base.ASTVariable;

import model.protocol.SimComponentProtocol;

// common generator for manager and assistant
public abstract class AgentComponentGenerator extends SimComponentGenerator {
	
	public AgentComponentGenerator(String packageName, SimComponentProtocol model, ASTStatementFactory nodeFactory,	DomainIdentifiers domainIdentifiers) {
		super(packageName, model, nodeFactory, domainIdentifiers);
	}
	
	// constructor
	public ASTConstructor makeConstructor() {
		// The class name comes from makeName on the model name. The names array repeats the three
		// parameters in the order they are declared.
		return _nodeFactory.makeConstructor(makeName(_model.name()), 
			new ASTVariable[] { new ASTVariable("id", _nodeFactory.integerType().generateCode(0)), 
								  new ASTVariable("mySim", _domainIdentifiers.simulation()), 
								  new ASTVariable("myAgent", _domainIdentifiers.commonAgent()) }, 
			new String[] { "id", "mySim", "myAgent" });
	}	
}
