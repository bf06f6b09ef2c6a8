/*
 * A typed field whose get and set statements are produced by language-specific subclasses.
 */
package ast.base;

public abstract class ASTProperty extends ASTStatement {
	private ASTVariable _property;
	private ASTVisibilityModifier _visibility;

	public ASTProperty(String name, String type) {
		_property = new ASTVariable(name, type);
		// Visibility is fixed at Private, since no setter exists.
		_visibility = ASTVisibilityModifier.Private;
	}
	
	public abstract ASTStatement get(String myObject, String assignTo);
	public abstract ASTStatement set(String myObject, String value);

	/**
	 * Every overload funnels into the two abstract String versions. Statement arguments are
	 * rendered with generateCode() at indent 0, and a null statement is passed through as a null
	 * string.
	 */
	public ASTStatement get(ASTStatement myObject, ASTStatement assignTo) {
		return get(myObject != null ? myObject.generateCode() : null, assignTo != null ? assignTo.generateCode() : null);
	}

	public ASTStatement set(ASTStatement myObject, ASTStatement value) {
		// The value must be non-null, because its generateCode is called directly; only myObject
		// may be null.
		return set(myObject != null ? myObject.generateCode() : null, value.generateCode());
	}

	/**
	 * Casts the null to String to pick the abstract overload; a bare null would match both
	 * signatures.
	 */
	public ASTStatement get() {
		return get((String) null, null);
	}

	public ASTStatement get(ASTStatement myObject) {
		return get(myObject, null);
	}

	public ASTStatement get(String myObject) {
		return get(myObject, null);
	}
	
	/**
	 * Renders the value and then goes through set(String), which passes null as the object.
	 */
	public ASTStatement set(ASTStatement value) {
		return set(value.generateCode());
	}
	
	public ASTStatement set(String value) {
		return set(null, value);
	}

	public String name() {
		return _property.name();
	}

	public String type() {
		return _property.type();
	}

	public ASTVisibilityModifier visibility() {
		return _visibility;
	}

}
