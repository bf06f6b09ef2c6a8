/*
 * Generates an agent's manager class in the managers package, named after the model's manager
 * name, with Manager as superclass for agents and DynamicAgentManager otherwise. With a Petri net,
 * processMessage passes the message to the net and init loads the net from an XML file named after
 * the model. Without one, processMessage gets the message switch and processOther is added.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTConstructor;
import ast.base.ASTMethod;
import ast.base.ASTStatement;
import ast.base.ASTStatementFactory;
import ast.base.ASTVariable;

import model.ComponentType;
import model.protocol.AgentProtocol;

public class ReasonerGenerator extends MessageComponentGenerator {

    public ReasonerGenerator(AgentProtocol model, ASTStatementFactory nodeFactory, DomainIdentifiers domainIdentifiers) {
        super("managers", model, nodeFactory, domainIdentifiers);
    }

    @Override
    protected ASTClass setupClass() {
        // The parent assembles everything first; the name and superclass it set are then
        // overwritten here.
        ASTClass astclass = super.setupClass();
        astclass.setName(makeName(model().managerName()));
        astclass.setSuperclass(_nodeFactory.makeClass((model().type() == ComponentType.agent) ? "Manager" : "DynamicAgentManager", null));
        return astclass;
    }

    @Override
    protected void addProcessOtherMethod() {
        // With a Petri net, processMessageSwitch is never called, so neither message handlers nor
        // a processOther stub are generated.
        if (!model().usePetriNet()) {
            super.addProcessOtherMethod();
        }
    }

    @Override
    protected ASTMethod makeInitMethod() {

        if (model().usePetriNet()) {
            ASTMethod initMethod = _nodeFactory.makeMethod("init", "void", new ASTVariable[0]);
            initMethod.addStatement(
                    _nodeFactory.makeMethodCallStatement(null, "loadPetriNet", null, new String[]{"\"" + makeName(model().name()) + ".xml\""}).end());
            return initMethod;
        }

        return null;
    }

    private ASTStatement executePetriNetCall() {
        return _nodeFactory.makeMethodCallStatement(_nodeFactory.makeMethodCallStatement(null, "petriNet", null, null).generateCode(), "execute", null, new String[]{"message"}).end();
    }

    @Override
    protected ASTMethod processMessage() {
        ASTMethod processMessage = super.processMessage();
        if (model().usePetriNet()) {
            processMessage.addStatement(executePetriNetCall());
        } else {
            processMessage.addStatement(processMessageSwitch());
        }
        return processMessage;
    }

    @Override
    public ASTConstructor makeConstructor() {
        // The three parameters go to the superclass constructor in the same order; myAgent's type
        // depends on the agent kind.
        return _nodeFactory.makeConstructor(makeName(model().managerName()),
                new ASTVariable[]{
                    new ASTVariable("id", _nodeFactory.integerType().generateCode()),
                    new ASTVariable("mySim", "Simulation"),
                    new ASTVariable("myAgent", agentType())
                },
                new String[]{"id", "mySim", "myAgent"});
    }

    public AgentProtocol model() {
        return (AgentProtocol) _model;
    }

    private String agentType() {
        if (model().type() == ComponentType.agent) {
            return _domainIdentifiers.agent();
        } else if (model().type() == ComponentType.dynamicAgent) {
            return _domainIdentifiers.dynamicAgent();
        }
        // Any other component type cannot produce a manager, so generation stops with an
        // exception.
        throw new RuntimeException("Unknown agent type");
    }

    @Override
    protected String[] importedPackages() {
        return new String[]{"OSPABA", "simulation", "agents", "continualAssistants", "instantAssistants"};
    }
}
