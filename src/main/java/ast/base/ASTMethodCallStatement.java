/*
 * A method call described entirely by source-text strings.
 */
package ast.base;

public abstract class ASTMethodCallStatement extends ASTStatement {
	private String _object;
	private String _methodName;
	/**
	 * Names the variable that receives the call's result; how an empty or null value is rendered
	 * is left to subclasses.
	 */
	private String _asignReturnValueTo;
	/**
	 * Argument expressions, already rendered as text.
	 */
	private String[] _parameters;

	public ASTMethodCallStatement(String object, String methodName, String asignReturnValueTo, String[] parameters) {
		_object = object;
		_methodName = methodName;
		_asignReturnValueTo = asignReturnValueTo;
		_parameters = parameters;
	}

	public String object() {
		return _object;
	}

	public String methodName() {
		return _methodName;
	}

	public String asignReturnValueTo() {
		return _asignReturnValueTo;
	}

	public String[] parameters() {
		return _parameters;
	}
}
