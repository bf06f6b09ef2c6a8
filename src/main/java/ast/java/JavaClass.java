/*
 * Builds the opening line of a Java class declaration. It starts with the indentation from
 * begin(), then a visibility keyword, "class" and the name. An extends clause naming the
 * superclass follows when one exists, and an implements list follows when any interfaces are
 * registered. Only the header text is returned.
 */
package ast.java;

import ast.base.ASTClass;
import ast.base.ASTInterface;

public class JavaClass extends ASTClass
{
	public JavaClass(String name, ASTClass superclass)
	{
		super(name, superclass);
	}

	@Override
	public String generateHeader(int indent)
	{
		String code = begin(indent) + visibilityModifier() + "class " + name();
		
		if (superclass() != null)
			code += " extends " + superclass().name();
		
		if (0 < interfaces().size())
		{
			// The flag skips the separator before the first interface, so interfaces A and B give
			// "implements A, B".
			boolean once = true;
			
			code += " implements ";
			
			for (ASTInterface ainterface : interfaces())
			{
				if (once)
					once = false;
				else
					code += ", ";
				
				code += ainterface.name();
			}
		}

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
				
			// Java has no keyword for package visibility, so nothing is written.
			case Package:
				return "";
		}
		
		return "";
	}
}
