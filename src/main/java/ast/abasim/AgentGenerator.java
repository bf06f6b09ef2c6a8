/*
 * Generates an agent class in the agents package. The class gets a constructor taking id,
 * simulation and parent agent, and a private init method. That init method instantiates the
 * agent's manager and each subcomponent assistant, then registers the messages the agent owns.
 * updateCode parses the existing file, finds a metadata comment tagged begin and splices
 * regenerated text in its place, keeping the rest of the file as written. Both updateCode and
 * generateCode post a warning on the Swing event thread when a dynamic agent has no parent.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTConstructor;
import ast.base.ASTMethod;
import ast.base.ASTNewStatement;
import ast.base.ASTStatement;
import ast.base.ASTStatementFactory;
import ast.base.ASTVariable;
import ast.base.ASTVisibilityModifier;
import ast.defaultLang.StatementBlock;
import ast.metadata.ASTMethodMetadata;
import ast.parser.ASTCodeParser;

import gui.NotificationCenter;

import javax.swing.SwingUtilities;

import model.ComponentType;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

public class AgentGenerator extends SimComponentGenerator {
	
	public AgentGenerator(AgentProtocol model, ASTStatementFactory nodeFactory,	DomainIdentifiers domainIdentifiers) {
		super("agents", model, nodeFactory, domainIdentifiers);
	}
	
	public AgentProtocol model() {
		return (AgentProtocol)_model;
	}
	
	@Override protected String[] importedPackages() {
		return new String[] { "OSPABA", "simulation", "managers", "continualAssistants", "instantAssistants" };
	}
	
	@Override public String updateCode(String code) {
		// - update code in unmodifiable sections (tagged with meta tag)
		setupClass();
		ASTCodeParser parser = makeParser();
		parser.parse(code);
		{
			ASTMethodMetadata unmodifiableSection = null;
			// The loop keeps scanning after a match, so with several begin tags the last one is
			// used. findUnmodifiableSection in the base class returns the first instead.
			for (ASTMethodMetadata metadata : parser.metadata()) { if (metadata.hasKeyWithValue("tag", "begin")) { unmodifiableSection = metadata; } }
			if (unmodifiableSection != null) {
				code = updateUnmodifiableSection(code, unmodifiableSection); 
			}
		}
		
		// Only a dynamic agent with no parent warns. Static agents and parented dynamic agents
		// pass silently.
		if (model().type() == ComponentType.dynamicAgent && model().parent() == null) {
			// warn dynamic agent without parent
			SwingUtilities.invokeLater(() -> NotificationCenter.sharedCenter().showWarningStatus("Warning: Dynamic agent without parent"));
		}
		return code;		
	}

	
	// - BEGIN unmodifiable 
	@Override protected ASTMethod makeInitMethod() {
		ASTMethod initMethod = _nodeFactory.makeMethod("init", "void", new ASTVariable[0]);
		initMethod.setVisibility(ASTVisibilityModifier.Private);
	
		// create manager, assistants and register own messages
		ASTStatement mySimGetter = _nodeFactory.makeProperty("mySim", "").get();
		ASTNewStatement createManager = _nodeFactory.makeNew(makeType(model().managerName()), null, 
			new String[] { makeId(_domainIdentifiers.idListName(), model().managerName()), mySimGetter.generateCode(), _nodeFactory.thisStatement().generateCode() });  
		
		StatementBlock addOwnMessages = new StatementBlock();
		for(ArcProtocol message : model().arcs()) {
			// System messages are never registered as own messages.
			if (message.isSystemMessage()) { continue; }
			// A message counts as own when it expects a response or its destination is this very
			// agent object. Its id is the Mc-prefixed constant from makeId.
			if(message.hasResponse() || message.destination() == model()) {
				addOwnMessages.addStatement(
					_nodeFactory.makeMethodCallStatement(null, "addOwnMessage", null, new String[] { makeId("Mc", message.name()) }).end()
				);
			}
		}
		
		StatementBlock createAssistants = new StatementBlock();
		for (SimComponentProtocol assistant : model().subcomponents()) {
			createAssistants.addStatement(
				_nodeFactory.makeNew(makeType(assistant.name()), null, 
					new String[] { makeId(_domainIdentifiers.idListName(), assistant.name()), mySimGetter.generateCode(), _nodeFactory.thisStatement().generateCode() })
				.end());
		}		
		// Generated order inside init is fixed: manager creation first, then assistants, then the
		// addOwnMessage calls.
		initMethod.addStatement(new StatementBlock(createManager.end(), createAssistants, addOwnMessages)); 
		return initMethod;		
	}
	
	
	// constructor
	public ASTConstructor makeConstructor() {
		return _nodeFactory.makeConstructor(makeName(model().name()), 
			new ASTVariable[] { new ASTVariable("id", _nodeFactory.integerType().generateCode(0)), 
								  new ASTVariable("mySim", _domainIdentifiers.simulation()), 
								  new ASTVariable("parent", _domainIdentifiers.agent()) }, 
			new String[] { "id", "mySim", "parent" });
	}
	
	@Override public String generateCode() {
		if (model().type() == ComponentType.dynamicAgent && model().parent() == null) {
			// warn dynamic agent without parent
			SwingUtilities.invokeLater(() -> NotificationCenter.sharedCenter().showWarningStatus("Warning: Dynamic agent without parent"));
		}
		return super.generateCode();
	}
}
