/*
 * A plain name and type pair.
 */
package ast.base;

public class ASTVariable {
	/**
	 * The fields are public, so they can be read or changed directly as well as through the
	 * accessors.
	 */
	public String _name;
	public String _type;
	
	public ASTVariable(String name, String type) {
		_name = name;
		_type = type;
	}
	
	public String name() {
		return _name;
	}
	
	public String type() {
		return _type;
	}
}
