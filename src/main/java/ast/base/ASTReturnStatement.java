/*
 * A return statement with an optional value.
 */
package ast.base;

public class ASTReturnStatement extends ASTStatement {
	private ASTStatement _value;

	public ASTReturnStatement(ASTStatement value) {
		_value = value;
		// Marking the statement for termination makes terminate() append a semicolon and a
		// newline.
		end();
	}
	
	@Override
	public String generateCode(int indent) {
		String code = begin(indent) + "return";
	
		if (_value != null)
			code += " " + _value.generateCode();
		
		return code + terminate();
	}
}
