/*
 * Keeps the default for-each rendering and returns a colon from in(), which is the token Java
 * places between the loop variable and the collection.
 */
package ast.java;

import ast.base.ASTStatement;
import ast.base.ASTVariable;
import ast.defaultLang.DefaultForEachStatement;

public class JavaForEachStatement extends DefaultForEachStatement
{
	public JavaForEachStatement(ASTVariable variable, ASTStatement collection, ASTStatement body)
	{
		super(variable, collection, body);
	}

	public String in ()
	{
		return ":";
	}
}
