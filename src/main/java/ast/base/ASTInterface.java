/*
 * A named interface holding a list of method signatures.
 */
package ast.base;

import java.util.List;

public abstract class ASTInterface extends ASTNamedStatement {
	private List<ASTMethodHeader> _methodHeaders;

	public ASTInterface(String name, List<ASTMethodHeader> methodHeaders) {
		super(name);
		// Stores the caller's list itself, so later changes to that list are visible here.
		_methodHeaders = methodHeaders;
	}

	public List<ASTMethodHeader> methodHeaders() {
		return _methodHeaders;
	}

}
