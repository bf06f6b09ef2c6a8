/*
 * A counted loop built on ASTWhileStatement.
 */
package ast.base;

public abstract class ASTForStatement extends ASTWhileStatement {
	private ASTStatement _init;
	private ASTStatement _increment;

	public ASTForStatement(ASTStatement init, ASTStatement condition, ASTStatement increment, ASTStatement body) {
		// The condition and body are stored by the while base class; this class adds only the init
		// and increment statements.
		super(condition, body);
		_init = init;
		_increment = increment;
	}

	public ASTStatement init() {
		return _init;
	}
	
	public void setInit(ASTStatement init) {
		_init = init;
	}
	
	public ASTStatement increment() {
		return _increment;
	}
	
	public void setIncrement(ASTStatement increment) {
		_increment = increment;
	}
}
