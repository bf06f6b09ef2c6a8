/*
 * A loop that binds a variable to each element of a collection expression and runs a body.
 */
package ast.base;

public abstract class ASTForEachStatement extends ASTStatement {
	/**
	 * All three parts can be replaced after construction through the setters below.
	 */
	private ASTVariable _variable;
	private ASTStatement _collection;
	private ASTStatement _body;

	public ASTForEachStatement(ASTVariable variable, ASTStatement collection, ASTStatement body) {
		_variable = variable;
		_collection = collection;
		_body = body;
	}

	public ASTVariable variable() {
		return _variable;
	}
	
	/**
	 * The setters swap parts in place, so the change shows up the next time the statement is
	 * rendered.
	 */
	public void setVariable(ASTVariable variable) {
		_variable = variable;
	}
	
	public ASTStatement collection() {
		return _collection;
	}
	
	public void setCollection(ASTStatement collection) {
		_collection = collection;
	}

	public ASTStatement body() {
		return _body;
	}
	
	public void setBody(ASTStatement body) {
		_body = body;
	}
}
