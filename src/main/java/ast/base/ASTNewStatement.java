/*
 * Models object creation as a call whose object and method name are both the class name.
 */
package ast.base;

public abstract class ASTNewStatement extends ASTMethodCallStatement {
	public ASTNewStatement(String className, String asignReturnValueTo, String[] parameters) {
		super(className, className, asignReturnValueTo, parameters);
	}
	
	/**
	 * Reads the class name back from the method name slot.
	 */
	public String className() {
		return methodName();
	}
}
