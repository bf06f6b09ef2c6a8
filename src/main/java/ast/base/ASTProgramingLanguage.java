/*
 * The target languages for code generation, as reported by ASTContext.lang().
 */
package ast.base;

public enum ASTProgramingLanguage {
	java,
	cs;
}
