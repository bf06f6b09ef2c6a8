/*
 * Renders a property as a private field named with an underscore prefix, plus a one-line getter
 * and a setter whose name is "set" followed by the name passed through Util.capitalize. The get
 * and set methods build call statements that match those accessors, with an optional receiver
 * object.
 */
package ast.java;

import ast.base.ASTProperty;
import ast.base.ASTStatement;

import util.Util;

public class JavaProperty extends ASTProperty
{
	public JavaProperty(String name, String type)
	{
		super(name, type);
		nl();
	}
	
	@Override
	public String generateCode (int indent)
	{
		String code = begin(indent);
		
		code += "private " + type() + " _" + name() + ";\n\n";
		
		code += tabs(indent) + "public " + type() + " " + name() + "()\n" +
				tabs(indent) + "{ return _" + name() + "; }\n\n";
		
		code += tabs(indent) + "public void set" + Util.capitalize(name()) + "(" + type() + " " + name() + ")\n" +
				tabs(indent) +
				"{ " + "_" + name() + " = " + name() + "; }\n";
		
		return code + terminate();
	}

	@Override
	public ASTStatement get(String myObject, String assignTo)
	{
		// The getter takes no arguments, so the empty array renders as "()".
		return new JavaMethodCallStatement(myObject, name(), assignTo, new String[]{ });
	}

	@Override
	public ASTStatement set(String myObject, String value)
	{
		return new JavaMethodCallStatement(myObject, "set" + Util.capitalize(name()), null, new String[]{ value });
	}
}
