/*
 * Abstract factory for one target language: it creates the concrete subclass of each node kind and
 * supplies the shared context. Callers build trees only through these methods, so one
 * tree-building routine can produce output for any language the factory implements.
 */
package ast.base;

import ast.parser.ASTClassParser;

public interface ASTStatementFactory {	
	ASTContext context();
	
	ASTFile makeFile(String namespaceName, ASTStatement body);
	/**
	 * The superclass is given by name here, while ASTClass itself stores an ASTClass reference.
	 */
	ASTClass makeClass(String name, String superclassName);
	ASTProperty makeProperty(String name, String type);
	ASTConstructor makeConstructor(String type, ASTVariable[] params, String[] superclassParameters);
	ASTMethod makeMethod(String name, String returnType, ASTVariable[] params);
	ASTConstantStatement makeConstant(String name, String type, String value);
	ASTComment makeComment(String text);
	ASTMethodCallStatement makeMethodCallStatement(String object, String methodName, String asignReturnValueTo, String[] parameters);
	
	ASTIfStatement makeIfStatement(ASTStatement condition, ASTStatement caseTrue, ASTStatement caseFalse);
	ASTSwitchStatement makeSwitchStatement(ASTStatement condition);
	ASTWhileStatement makeWhileStatement(ASTStatement condition, ASTStatement body);
	ASTForStatement makeForStatement(ASTStatement init, ASTStatement condition, ASTStatement increment, ASTStatement body);
	ASTForEachStatement makeForEachStatement(ASTVariable variable, ASTStatement collection, ASTStatement body);
	
	ASTOperatorStatement makeOperatorStatement(ASTStatement leftValue, ASTOperatorStatement.ASTOperatorType operator, ASTStatement rightValue);
	ASTNewStatement makeNew(String className, String asignReturnValueTo, String[] parameters);
	ASTVariableDeclarationStatement makeVariableDeclarationStatement(ASTVariable variable, ASTStatement initialValue);
	ASTCastStatement makeCastStatement(String castToType, ASTStatement statement);
	/**
	 * Unlike the other node constructors, this one returns the concrete ASTReturnStatement.
	 */
	ASTReturnStatement returnStatement(ASTStatement value);
	
	/**
	 * Language-specific type names and keyword expressions such as this, super and null.
	 */
	ASTType integerType();
	ASTType doubleType();
	ASTStatement thisStatement();
	ASTStatement superStatement();
	ASTStatement nullStatement();
	
	/**
	 * Gives back a class parser matched to this factory's language.
	 */
	ASTClassParser makeClassParser(); 
}
