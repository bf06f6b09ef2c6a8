/*
 * Supplies per-language syntax defaults: braces, the class keyword, header-file use and method
 * indent.
 */
package ast.base;

public abstract class ASTContext {
	public abstract ASTProgramingLanguage lang();
	
	/**
	 * ASTStatement.beginBlock and endBlock call these methods to produce the block delimiters.
	 */
	public String beginBlock() {
		return "{";
	}
	public String endBlock() {
		return "}";
	}
	
	public boolean classHasHeaderFile() {
		return false;
	}
	
	public String classKeyword() {
		return "class";
	}
	
	public int defaultMethodIndent() {
		return 1;
	}
}
