/*
 * Carries the arguments for a superclass constructor call.
 */
package ast.base;

public abstract class ASTSuperclassInitializationStatement extends ASTStatement {
	private String[] _superclassParameters;
	
	public ASTSuperclassInitializationStatement(String[] superclassParameters) {
		_superclassParameters = superclassParameters;
		// Always terminated, so it ends with a semicolon and a newline.
		setShouldTerminate(true);
	}
	
	public String[] superclassParameters() {
		return _superclassParameters;
	}
}
