/*
 * Renders a public Java interface. The header is the "public interface" line with the name. The
 * body is each method header's generated code, one per line, at the given indent.
 */
package ast.java;

import ast.base.ASTInterface;
import ast.base.ASTMethodHeader;

import java.util.List;

public class JavaInterface extends ASTInterface
{

	public JavaInterface(String name, List<ASTMethodHeader> methodHeaders)
	{
		super(name, methodHeaders);
	}
	
	public String generateHeader(int indent)
	{
		 return tabs(indent) + "public interface " + name();
	}
	
	public String generateBody(int indent)
	{
		String code = "";
		
		for (ASTMethodHeader header : methodHeaders())
			code += header.generateCode(indent) + "\n"; 
		
		return code;
	}
	
	public String generateCode(int indent)
	{
		return "";
	}
}
