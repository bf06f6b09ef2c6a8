/*
 * A named, typed constant with its value kept as raw source text.
 */
package ast.base;

public abstract class ASTConstantStatement extends ASTStatement {
	private ASTVariable _type;
	private String _value;
	
	public ASTConstantStatement(String name, String type, String value) {
		// The name and type are stored together as an ASTVariable; name() and type() read from it.
		_type = new ASTVariable(name, type);
		_value = value;
	}
	
	public String name() {
		return _type.name();
	}
	
	public String type() {
		return _type.type();
	}

	public String value() {
		return _value;
	}
}
