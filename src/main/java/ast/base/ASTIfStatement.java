/*
 * A conditional with a true branch and a false branch.
 */
package ast.base;

public abstract class ASTIfStatement extends ASTConditionedStatement {
	private ASTStatement _caseTrue;
	/**
	 * Either branch statement may be replaced later through its setter.
	 */
	private ASTStatement _caseFalse;

	public ASTIfStatement(ASTStatement condition, ASTStatement caseTrue, ASTStatement caseFalse) {
		super(condition);

		_caseTrue = caseTrue;
		_caseFalse = caseFalse;
	}

	public ASTStatement caseTrue() {
		return _caseTrue;
	}
	
	public void setCaseTrue(ASTStatement caseTrue) {
		_caseTrue = caseTrue;
	}

	public ASTStatement caseFalse() {
		return _caseFalse;
	}

	public void setCaseFalse(ASTStatement caseFalse) {
		_caseFalse = caseFalse;
	}
}
