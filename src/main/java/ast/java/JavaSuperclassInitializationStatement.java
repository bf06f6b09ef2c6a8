/*
 * Renders the super(...) call used at the start of a Java constructor, listing the superclass
 * arguments as given. For example, a and b give "super(a, b)" plus the terminator.
 */
package ast.java;

import ast.base.ASTSuperclassInitializationStatement;

public class JavaSuperclassInitializationStatement extends ASTSuperclassInitializationStatement
{

	public JavaSuperclassInitializationStatement(String[] superclassParameters)
	{
		super(superclassParameters);
	}

	public String generateCode(int indent)
	{
		return tabs(indent) + "super" + JavaMethod.generateParameterList(superclassParameters()) + terminate();
	}
}
