/*
 * Renders a constant as a public static final field declaration. For example, type int, name MAX
 * and value 5 give "public static final int MAX = 5" followed by the terminator.
 */
package ast.java;

import ast.base.ASTConstantStatement;

public class JavaConstant extends ASTConstantStatement
{
	public JavaConstant(String name, String type, String value)
	{
		super(name, type, value);
		
		end();
	}

	@Override
	public String generateCode(int indent)
	{
		return begin(indent) + "public static final " + type() + " " + name() + " = " + value() + terminate();
	}
}
