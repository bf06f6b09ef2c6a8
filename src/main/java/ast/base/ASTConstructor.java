/*
 * A method whose name and return type are both the constructed type.
 */
package ast.base;

public abstract class ASTConstructor extends ASTMethod {
	/**
	 * Arguments for the superclass constructor, kept as source text.
	 */
	private String[] _superclassParameters;
	
	public ASTConstructor(String type, ASTVariable[] params, String[] superclassParameters) {
		super(type, type, params);
		_superclassParameters = superclassParameters;
	}
	
	public String[] superclassParameters() {
		return _superclassParameters;
	}
}
