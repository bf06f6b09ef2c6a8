/*
 * A binary or unary operation between two operand statements.
 */
package ast.base;

public abstract class ASTOperatorStatement extends ASTStatement {
	/**
	 * Operators are language-neutral; generateOperator in each subclass maps them to their text.
	 */
	public static enum ASTOperatorType {
		assign, isEqual, notEqual, not, lt, lte, gt, gte, add, addAssign, sub, subAssign, mult,
		multAssign, div, divAssign, mod, modAssign
	};

	private ASTStatement _leftValue;
	private ASTStatement _rightValue;
	private ASTOperatorType _operator;
	
	public ASTOperatorStatement(ASTStatement leftValue, ASTOperatorType operator, ASTStatement rightValue) {
		_leftValue = leftValue;
		_rightValue = rightValue;
		_operator = operator;
	}
	
	/**
	 * Returns the source symbol for the given operator, for example a plus sign for add.
	 */
	public abstract String generateOperator(ASTOperatorType operatorType);

	public ASTStatement leftValue() {
		return _leftValue;
	}

	public ASTStatement rightValue() {
		return _rightValue;
	}

	public ASTOperatorType operator() {
		return _operator;
	}
}
