package ast.base;

/**
 * Name, return type and parameters of a method, with its static and override flags; an interface
 * lists these, and ASTMethod adds a body.
 */
public abstract class ASTMethodHeader extends ASTNamedStatement {
	private String _returnType;
	private ASTVariable[] _params;
	private boolean _isStatic;
	private boolean _isOverride;

	public ASTMethodHeader(String name, String returnType, ASTVariable[] params) {
		super(name);
		_returnType = returnType;
		_params = params;
	}

	public String type() {
		return _returnType;
	}

	public ASTVariable[] params() {
		return _params;
	}

	public boolean isStatic() {
		return _isStatic;
	}

	public void setStatic(boolean isStatic) {
		_isStatic = isStatic;
	}

	public boolean isOverride() {
		return _isOverride;
	}

	public void setOverride(boolean isOverride) {
		_isOverride = isOverride;
	}
}
