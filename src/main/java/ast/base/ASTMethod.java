/*
 * A method signature plus a body of statements.
 */
package ast.base;

import ast.defaultLang.StatementBlock;

public abstract class ASTMethod extends ASTMethodHeader {
	private StatementBlock _body;

	public ASTMethod(String name, String returnType, ASTVariable[] params) {
		super(name, returnType, params);
	}

	public void addStatement(ASTStatement statement) {
		body().addStatement(statement);
	}

	/**
	 * Appends the statements in argument order.
	 */
	public void addStatements(ASTStatement... statements) {
		for (ASTStatement statement : statements) {
			addStatement(statement);
		}
	}

	/**
	 * Creates the StatementBlock on first access, so addStatement works without any setup and a
	 * method that is never filled still gets an empty block.
	 */
	public StatementBlock body() {
		if (_body == null) {
			_body = new StatementBlock();
		}
		return _body;
	}
}
