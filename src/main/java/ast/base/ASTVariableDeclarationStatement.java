/*
 * Declares a variable with an optional initial value.
 */
package ast.base;

public abstract class ASTVariableDeclarationStatement extends ASTStatement {
	private ASTVariable _variable;
	/**
	 * May be null; how a missing initializer is rendered is left to subclasses.
	 */
	private ASTStatement _initialValue;

	public ASTVariableDeclarationStatement(ASTVariable variable, ASTStatement initialValue) {
		_variable = variable;
		_initialValue = initialValue;
	}

	public String name() {
		return _variable.name();
	}

	public String type() {
		return _variable.type();
	}

	public ASTStatement initialValue() {
		return _initialValue;
	}
}
