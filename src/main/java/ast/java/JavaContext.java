/*
 * Reports Java as the language of nodes bound to this context.
 */
package ast.java;

import ast.base.ASTContext;
import ast.base.ASTProgramingLanguage;

public class JavaContext extends ASTContext
{
	public ASTProgramingLanguage lang()
	{
		return ASTProgramingLanguage.java;
	}
}
