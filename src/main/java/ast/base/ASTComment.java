/*
 * Holds comment text plus two flags that control how and where the comment is rendered.
 */
package ast.base;

public abstract class ASTComment extends ASTStatement {
	private String _text;
	private boolean _isMultiLine;
	private boolean _isInFrontOfStatement;
	
	public ASTComment(String text) {
		_text = text;
		// By default a comment is single-line and is written before its statement.
		// ASTStatement.generateComments emits it from begin when it is in front, and from
		// terminate otherwise.
		_isMultiLine = false;
		_isInFrontOfStatement = true;
	}
	
	public String text() {
		return _text;
	}
	
	public void setText(String text) {
		_text = text;
	}
	
	public boolean isMultiLine() {
		return _isMultiLine;
	}
	
	public void setMultiLine(boolean isMultiLine) {
		_isMultiLine = isMultiLine;
	}
	
	public boolean isInFrontOfStatement() {
		return _isInFrontOfStatement;
	}
	
	public void setIsInFrontOfStatement(boolean isInFrontOfStatement) {
		_isInFrontOfStatement = isInFrontOfStatement;
	}
}
