/*
 * Produces the Java node for each construct requested through the default factory interface. Each
 * make method builds the Java subclass, calls setContext with the factory's single JavaContext,
 * and casts the returned value to the expected base type. makeClass wraps a superclass name in a
 * bare JavaClass with no superclass of its own, and a null name means no extends clause. The class
 * parser is created without a context.
 */
package ast.java;

import ast.base.ASTClass;
import ast.base.ASTConstantStatement;
import ast.base.ASTConstructor;
import ast.base.ASTContext;
import ast.base.ASTFile;
import ast.base.ASTForEachStatement;
import ast.base.ASTMethod;
import ast.base.ASTMethodCallStatement;
import ast.base.ASTProperty;
import ast.base.ASTStatement;
import ast.base.ASTVariable;
import ast.defaultLang.DefaultFactory;
import ast.parser.ASTClassParser;
import ast.parser.java.JavaClassParser;

public class JavaStatementFactory extends DefaultFactory
{
	/**
	 * One context instance is shared by every node this factory passes to setContext.
	 */
	private JavaContext _context = new JavaContext();
	
	public ASTContext context()
	{
		return _context;
	}
	
	@Override
	public ASTFile makeFile(String namespaceName, ASTStatement body)
	{
		return (JavaFile)new JavaFile(namespaceName, body).setContext(_context);
	}

	@Override
	public ASTClass makeClass(String name, String superclass)
	{
		return (ASTClass)new JavaClass(name, superclass == null ? null : new JavaClass(superclass, null)).setContext(_context);
	}

	@Override
	public ASTProperty makeProperty(String name, String type)
	{
		return (ASTProperty)new JavaProperty(name, type).setContext(_context);
	}

	@Override
	public ASTConstructor makeConstructor(String type, ASTVariable[] params, String[] superclassParameters)
	{
		return (ASTConstructor)new JavaConstructor(type, params, superclassParameters).setContext(_context);
	}

	@Override
	public ASTMethod makeMethod(String name, String returnType, ASTVariable[] params)
	{
		return (ASTMethod)new JavaMethod(name, returnType, params).setContext(_context);
	}
	
	@Override
	public ASTMethodCallStatement makeMethodCallStatement(String object, String methodName, String asignTo, String[] parameters)
	{
		return (ASTMethodCallStatement)new JavaMethodCallStatement(object, methodName, asignTo, parameters).setContext(_context);
	}

	@Override
	public ASTConstantStatement makeConstant(String type, String name, String value)
	{
		// JavaConstant takes name, type and value in that order, which differs from this method's
		// parameter order.
		return (ASTConstantStatement)new JavaConstant(name, type, value).setContext(_context);
	}

	@Override
	public ASTForEachStatement makeForEachStatement(ASTVariable variable, ASTStatement collection, ASTStatement body)
	{
		return (ASTForEachStatement)new JavaForEachStatement(variable, collection, body).setContext(_context);
	}
	
	@Override
	public ASTClassParser makeClassParser()
	{
		return new JavaClassParser();
	}
}
