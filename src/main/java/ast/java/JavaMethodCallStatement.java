/*
 * Renders a Java call statement from these parts in order: an optional assignment target, an
 * optional receiver with a dot, the method name, the arguments and the terminator. For example,
 * target ok, object list, method add and argument x give "ok = list.add(x)".
 */
package ast.java;

import ast.base.ASTMethodCallStatement;

public class JavaMethodCallStatement extends ASTMethodCallStatement
{
	public JavaMethodCallStatement(String object, String methodName, String asignTo, String[] parameters)
	{
		super(object, methodName, asignTo, parameters);
	}

	@Override
	public String generateCode(int indent)
	{	
		String code = begin(indent);
		
		if (asignReturnValueTo() != null)
			code += asignReturnValueTo() + " = ";
		
		// A null or empty receiver omits the dot and produces an unqualified call.
		if (object() != null && !object().equals(""))
			code += object() + ".";
		
		code += methodName();
		
		return code + generateParameters(parameters()) + terminate();
	}
	
	public static String generateParameters (String[] parameters)
	{
		String code = "(";
		
		// A null array gives "()".
		if (parameters != null)
		{
			for (String param : parameters)
				code += param + ", ";
			
			if (0 < parameters.length)
				code = code.substring(0, code.length() - 2);
		}
		
		return code + ")";
	}
}
