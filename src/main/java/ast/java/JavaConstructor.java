/*
 * Renders a Java constructor. The header is "public", the type name and the parameter list. The
 * body is a fresh block that starts with a super(...) call when superclass arguments exist,
 * followed by the constructor's own statements.
 */
package ast.java;

import ast.base.ASTConstructor;
import ast.base.ASTVariable;
import ast.defaultLang.StatementBlock;

public class JavaConstructor extends ASTConstructor
{
	public JavaConstructor(String type, ASTVariable[] params, String[] superclassParameters)
	{
		super(type, params, superclassParameters);
	}
	
	@Override
	public String generateHeader(int indent)
	{
		return tabs(indent) + "public " + type() + JavaMethod.generateParameterList(params());
	}

	@Override
	public String generateBody(int indent)
	{
		StatementBlock body = new StatementBlock();
		
		// The super call is added before the body because Java requires it as the first statement.
		// An empty array means no super call is written.
		if (0 < superclassParameters().length)
			body.addStatement(new JavaSuperclassInitializationStatement(superclassParameters()));
		
		if (body() != null)
			body.addStatement(body());
		
		return JavaMethod.generateBody(this, body, indent) + terminate();
	}
}
