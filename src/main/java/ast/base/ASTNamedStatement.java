/*
 * Base for named constructs rendered as a header followed by a braced body.
 */
package ast.base;

public abstract class ASTNamedStatement extends ASTStatement {
	private String _name;
	private ASTVisibilityModifier _visibility;

	public ASTNamedStatement(String name) {
		_name = name;
		// Visibility starts as Public.
		_visibility = ASTVisibilityModifier.Public;
	}

	public abstract String generateHeader(int indent);

	public abstract String generateBody(int indent);

	@Override
	public String generateCode(int indent) {
		return generateHeader(indent) + beginBlock(indent) + generateBody(indent + 1) + endBlock(indent) + terminate();
	}

	public String name() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public ASTVisibilityModifier visibility() {
		return _visibility;
	}

	public void setVisibility(ASTVisibilityModifier visibility) {
		_visibility = visibility;
	}
}
