/*
 * Holds a target type name and the statement being cast, and leaves the output syntax to
 * language-specific subclasses.
 */
package ast.base;

public abstract class ASTCastStatement extends ASTStatement {
	private String _castToType;
	private ASTStatement _statement;

	public ASTCastStatement(String castToType, ASTStatement statement) {
		_castToType = castToType;
		_statement = statement;
	}

	public String castToType() {
		return _castToType;
	}

	public ASTStatement statement() {
		return _statement;
	}
}
