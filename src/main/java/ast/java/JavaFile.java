/*
 * Renders a complete Java source file. It writes the package line and a blank line, then a
 * wildcard import for each included package and a single import for each included file. A blank
 * line and the body's generated code at the same indent come last.
 */
package ast.java;

import ast.base.ASTFile;
import ast.base.ASTStatement;

public class JavaFile extends ASTFile
{
	public JavaFile(String namespaceName, ASTStatement body)
	{
		super(namespaceName, body);
	}
	
	public String generateCode (int indent)
	{
		String code = tabs(indent) + "package " + namespaceName() + ";\n\n";
		
		if (includedPackages() != null)
			for (String incPackage : includedPackages())
				code += tabs(indent) + "import " + incPackage + ".*;\n";
		
		if (includedFiles() != null)
			for (String incFile : includedFiles())
				code += tabs(indent) + "import " + incFile + ";\n";
		
		code += "\n" + body().generateCode(indent);
		
		return code;
	}
}
