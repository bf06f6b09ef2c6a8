/*
 * Renders Java method declarations and supplies static helpers that constructors and super calls
 * also use. The header joins begin(), an optional @Override line, visibility, "static", return
 * type, name and parameter list. The body is the statement block's code, or an empty string when
 * there is no block.
 */
package ast.java;

import ast.base.ASTMethod;
import ast.base.ASTStatement;
import ast.base.ASTVariable;
import ast.defaultLang.StatementBlock;

public class JavaMethod extends ASTMethod
{
	public JavaMethod(String name, String returnType, ASTVariable[] params)
	{
		super(name, returnType, params);
		nl();
	}

	@Override
	public String generateHeader (int indent)
	{
		String code = begin(indent);
		
		if (isOverride())
			code += override(indent);
		
		code += visibilityModifier();
		
		if (isStatic())
			code += "static ";
		
		code += type() + " " + name();
		
		code += generateParameterList(params());
		
		return code;
	}

	public String generateBody (int indent)
	{
		return generateBody(this, body(), indent);
	}
	
	public static String generateParameterList(ASTVariable[] params)
	{
		// A null or empty array gives "()".
		if (params == null || params.length == 0)
			return "()";
		
		String code = "(";
		
		for (ASTVariable var : params)
			code += var.type() + " " + var.name() + ", ";
		
		// Drops the trailing ", " left by the loop, so int a and String b give "(int a, String
		// b)".
		return code.substring(0, code.length() - 2) + ")";
	}
	
	public static String generateParameterList(String[] params)
	{
		String code = "(";
		
		// The trim runs only when something was appended, so an empty array yields "()".
		if (0 < params.length)
		{
			for (String param : params)
				code += param + ", ";
			
			code = code.substring(0, code.length() - 2);
		}
		
		return code + ")";
	}

	public static String generateBody(ASTStatement statement, StatementBlock body, int indent)
	{
		String code = "";
		
		if (body != null)
			code += body.generateCode(indent);
		
		return code;
	}

	protected String visibilityModifier ()
	{
		switch (visibility())
		{
			case Private:
				return "private ";
				
			case Protected:
				return "protected ";
				
			case Public:
				return "public ";
				
			case Package:
				return " ";
		}
		
		return "";
	}
	
	protected String override (int indent)
	{
		return "@Override\n" + tabs(indent);
	}
}
