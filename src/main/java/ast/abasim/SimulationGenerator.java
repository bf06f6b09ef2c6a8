/*
 * Generates MySimulation, the Simulation subclass that creates each agent-type component of the
 * model in a private init method called from the constructor. Agents are created so that a parent
 * always comes before its children, which lets each child's constructor receive the parent's
 * field. On update only the marked generated section is replaced, rendered from the class's
 * methods and properties.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTConstructor;
import ast.base.ASTMethod;
import ast.base.ASTProperty;
import ast.base.ASTStatementFactory;
import ast.base.ASTVariable;
import ast.base.ASTVisibilityModifier;

import gui.NotificationCenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import model.ComponentType;
import model.SimModel;
import model.agent.AgentModel;
import model.protocol.SimComponentProtocol;

public class SimulationGenerator extends BaseGenerator{

    public SimulationGenerator(ASTStatementFactory nodeFactory, DomainIdentifiers domainIdentifiers) {
        super("simulation", nodeFactory, domainIdentifiers);
        
    }

    @Override
    protected ASTClass setupClass() {
        // The guard keeps agents from being added again when generateUnmodifiableCode is called
        // more than once.
        if(_isClassLoaded)
            return _class;
        _isClassLoaded = true;
        
        _class = _nodeFactory.makeClass("MySimulation", "Simulation");
        _class.setOrder(0,3,1,2);
        
        
        ASTMethod initMethod = _nodeFactory.makeMethod("init", "void", new ASTVariable[0]);
        initMethod.setVisibility(ASTVisibilityModifier.Private);
        // init opens the generated section; the end marker is attached after the agent loop.
        initMethod.addComment(beginGeneratedCodeMetadata());
        _class.addMethod(initMethod);
        
        ASTConstructor constructor = _nodeFactory.makeConstructor(_class.name(), new ASTVariable[0], new String[0]);
        constructor.addStatement(_nodeFactory.makeMethodCallStatement(null, "init", null, null).end());
        _class.addConstructor(constructor);
        
        Set<SimComponentProtocol> generatedAgents = new HashSet<>(); 
        LinkedList<AgentModel> watingAgents = new LinkedList<>();
        //Initial allocation
        for(SimComponentProtocol component: SimModel.model().components()){
             // Only components of type agent are queued; dynamic agents get no field here.
             if(component.type() == ComponentType.agent){
                 watingAgents.add((AgentModel)component);
             }
        }
        
        int bossCount = 0;
        Map<String,ASTProperty> agents = new HashMap<>();
        // agents are generated only after their parent, so the parent property can be passed to the constructor
        while(!watingAgents.isEmpty()){
            AgentModel component = watingAgents.removeFirst();
            
            if(component.parent()!=null){
                if(!generatedAgents.contains(component.parent())){
                    watingAgents.addLast(component);
                    continue;
                }
            }else{
                // Agents without a parent are counted so that more than one root can be reported.
                bossCount++;
            }
            generatedAgents.add(component);
            ASTProperty property = _nodeFactory.makeProperty(makeVariable(component.name()), makeType(component.name()));
            agents.put(component.name(), property);
            _class.addProperty(property);
            // Emits field = new Type(id from the id list, this, parent field or null).
            initMethod.addStatement(
                    property.set(null,
                    _nodeFactory.makeNew(makeType(component.name()),
                    null,
                    new String[]{makeId(_domainIdentifiers.idListName(), component.name()),
                    _nodeFactory.thisStatement().generateCode(),
                    (component.parent()==null)?
                        _nodeFactory.nullStatement().generateCode():
                        agents.get(component.parent().name()).get().generateCode()}).generateCode()
                    ).end());
        }
        
        // The end marker goes on the last property so the section spans init and all agent fields;
        // with no agents it is added as a bare class statement.
        if(0 < _class.properties().size()){
            ASTProperty lastProperty = _class.properties().get(_class.properties().size()-1);
            lastProperty.addComment(endGeneratedCodeMetadata());
        }
        else{
            _class.addStatement(endGeneratedCodeMetadata()); 
        }
        
        if(1 < bossCount){
            // invokeLater posts the warning so the notification runs on the Swing event thread.
            SwingUtilities.invokeLater(() -> {
                NotificationCenter.sharedCenter().showWarningStatus("Warning: multiple agents without parent. One expected ");
            });
            
        }
        
        return _class;
    }

    @Override
    public String updateCode(String code) {
        return updateUnmodifiableSection(code);
    }

    @Override
    protected String generateUnmodifiableCode(int indent) {
         setupClass();
        // Methods are rendered before properties in the generated section.
        String code = _class.generateMethods(indent);
        code +=_class.generateProperties(indent);
        return code;
    }

    @Override
    protected String[] importedPackages() {
        return new String[]{"OSPABA","agents"};
    }
    
    
}
