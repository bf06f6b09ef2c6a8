/*
 * Builds a fixed MyMessage class that extends MessageForm. It has a copy constructor, a createCopy
 * override returning new MyMessage(this), and a protected copy override that calls super.copy and
 * casts the argument to MyMessage for copying attributes. Nothing is taken from the model, and
 * updateCode returns existing text unchanged, so this generator never rewrites a file once it
 * exists.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTConstructor;
import ast.base.ASTMethod;
import ast.base.ASTStatementFactory;
import ast.base.ASTVariable;
import ast.base.ASTVisibilityModifier;
import ast.defaultLang.TextStatement;

public class MessageGenerator extends BaseGenerator {

    public MessageGenerator(
            ASTStatementFactory nodeFactory,
            DomainIdentifiers domainIdentifiers) {
        super("simulation", nodeFactory, domainIdentifiers);
    }

    @Override
    protected ASTClass setupClass() {
        // There is no _isClassLoaded guard here, so each call builds a new class object and
        // replaces _class.
        _class = _nodeFactory.makeClass("MyMessage", "MessageForm");
        ASTConstructor constructor = _nodeFactory.makeConstructor("MyMessage",
                new ASTVariable[]{
                    new ASTVariable("original", "MyMessage"),},
                new String[]{"original"});
        // The constructor only passes original to the superclass constructor, where the copying
        // through copy takes place.
        constructor.addStatement(_nodeFactory.makeComment(" copy() is called in superclass\n"));

        ASTMethod createCopyMethod = _nodeFactory.makeMethod("createCopy", "MessageForm", null);
        createCopyMethod.setOverride(true);
        createCopyMethod.addStatement(_nodeFactory.returnStatement(_nodeFactory.makeNew("MyMessage", null, new String[]{"this"})
        ).end());

        ASTMethod copyMethod = _nodeFactory.makeMethod("copy", "void",
                new ASTVariable[]{
                    new ASTVariable("message", "MessageForm")});
        copyMethod.setOverride(true);
        copyMethod.setVisibility(ASTVisibilityModifier.Protected);

        copyMethod.addStatements(
                _nodeFactory.makeMethodCallStatement(_nodeFactory.superStatement().generateCode(), "copy", null, new String[]{"message"}).end(),
                _nodeFactory.makeVariableDeclarationStatement(new ASTVariable("original", "MyMessage"),
                        _nodeFactory.makeCastStatement("MyMessage", new TextStatement("message"))),
                _nodeFactory.makeComment(" Copy attributes\n")
        );

        _class.addConstructor(constructor);
        _class.addMethod(createCopyMethod);
        _class.addMethod(copyMethod);

        return _class;
    }

    @Override
    public String updateCode(String code) {
        return code;
    }

    @Override
    protected String generateUnmodifiableCode(int indent) {
        // Returning null means this class has no generated section.
        return null;
    }

}
