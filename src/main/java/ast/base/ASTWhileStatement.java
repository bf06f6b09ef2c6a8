/*
 * A loop that repeats a body while its condition holds.
 */
package ast.base;

public abstract class ASTWhileStatement extends ASTConditionedStatement {
	private ASTStatement _body;

	public ASTWhileStatement(ASTStatement condition, ASTStatement body) {
		super(condition);
		_body = body;
	}

	public ASTStatement body() {
		return _body;
	}
	
	/**
	 * Replaces the body; ASTForStatement inherits this setter.
	 */
	public void setBody(ASTStatement body) {
		_body = body;
	}
}
