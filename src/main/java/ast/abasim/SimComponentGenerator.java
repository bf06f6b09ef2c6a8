/*
 * Base for generators of one simulation component: it holds the model and two method lists, and
 * setupClass assembles the class with the user-editable methods first and the generated methods
 * after them. Begin and end metadata comments wrap the generated methods. generateUnmodifiableCode
 * renders only those methods, for the section that is replaced on update.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTConstructor;
import ast.base.ASTMethod;
import ast.base.ASTStatement;
import ast.base.ASTStatementFactory;
import ast.defaultLang.StatementBlock;

import java.util.LinkedList;

import model.protocol.SimComponentProtocol;

public abstract class SimComponentGenerator extends BaseGenerator{
    protected SimComponentProtocol _model;
    /**
     * Subclasses fill this before calling setupClass here, because setupClass adds its contents to
     * the class.
     */
    protected LinkedList<ASTMethod> _userModifiableMethods;
    protected LinkedList<ASTMethod> _unmodifiableMethods;

    public SimComponentGenerator(String packageName, SimComponentProtocol model, ASTStatementFactory nodeFactory, DomainIdentifiers domainIdentifiers) {
        super(packageName, nodeFactory, domainIdentifiers);
        _model = model;
        _userModifiableMethods = new LinkedList<>();
        _unmodifiableMethods = new LinkedList<>();
    }

    @Override
    public String generateUnmodifiableCode(int indent) {
        String code = "";
        int i = 0;
        // Methods are joined by a newline with none after the last, so two methods give code,
        // newline, code.
        for(ASTMethod method:_unmodifiableMethods){
            i++;
             code += method.generateCode(indent);
             if(i < _unmodifiableMethods.size())
                 code += "\n";
        }
        return code;
    }
    
    protected String superclassName(){
        return makeName(_model.type().toString());
    }

    @Override
    protected ASTClass setupClass() {
        
        _class = _nodeFactory.makeClass(makeName(_model.name()),superclassName());
        ASTConstructor constructor = this.makeConstructor(); 
        _class.addConstructor(constructor);
        
        ASTMethod initMethod = this.makeInitMethod(); 
        if(initMethod != null){
            // init goes first in the generated list and the constructor calls it, so init falls
            // inside the marked section.
            _unmodifiableMethods.addFirst(initMethod);
            constructor.addStatement(_nodeFactory.makeMethodCallStatement(null, "init", null, null).end());
        }
        
        for(ASTMethod method:_userModifiableMethods){
            _class.addMethod(method);
        }
        
       
        if(0 < _unmodifiableMethods.size()){
            // When there is a single generated method, both markers go on that method.
            _unmodifiableMethods.getFirst().addComment(beginGeneratedCodeMetadata());
            _unmodifiableMethods.getLast().addComment(endGeneratedCodeMetadata());
        }
            
        for(ASTMethod method:_unmodifiableMethods){
            _class.addMethod(method);
        }
        return _class;
    }

    @Override
    protected ASTStatement fileBody() {
        // Puts a comment carrying the model's internal id at the top of the file, ahead of the
        // class.
        return new StatementBlock(_nodeFactory.makeComment(
                            makeMetadata("id",_model.internalId()+"")
        ),_class);
    }

    protected abstract ASTConstructor makeConstructor();
    
    protected ASTMethod makeInitMethod(){
        return null;
    }
    
    
}
