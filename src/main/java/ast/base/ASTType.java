/*
 * A type reference whose rendering ignores indentation.
 */
package ast.base;

public abstract class ASTType extends ASTStatement {
	@Override
	public abstract String generateCode();
	
	@Override
	public String generateCode(int indent) {
		// Ignores the indent and forwards to the no-argument form.
		return generateCode();
	}
}
