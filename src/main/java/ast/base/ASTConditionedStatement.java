/*
 * Shared base for statements governed by a condition expression, such as if, switch and while.
 */
package ast.base;

public abstract class ASTConditionedStatement extends ASTStatement {
	private ASTStatement _condition;

	public ASTConditionedStatement(ASTStatement condition) {
		_condition = condition;
	}

	public ASTStatement condition() {
		return _condition;
	}
}
