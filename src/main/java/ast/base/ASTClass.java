/*
 * Collects the members of a class into six separate lists and renders them as the class body, one
 * section after another, in a configurable order. Builders fill the lists through the add and
 * insert methods. Rendering goes through ASTNamedStatement.generateCode, which calls generateBody
 * with the indent one level deeper. Each section delegates to generateCodeForNodesInList.
 * generateBody writes neither the superclass nor the interfaces; they are only stored here.
 */
package ast.base;

import java.util.LinkedList;
import java.util.List;

public abstract class ASTClass extends ASTNamedStatement {
	private ASTClass _superclass;
	private List<ASTInterface> _interfaces;

	private List<ASTProperty> _properties;
	private List<ASTConstructor> _constructors;
	private List<ASTMethod> _methods;
	private List<ASTConstantStatement> _constants;
	private List<ASTStatement> _otherStatements;
	
	/**
	 * Section positions for generateBody, where 0 comes first. The defaults give constants,
	 * properties, constructors, methods, then other statements.
	 */
	private int _constantsOrder = 0;
	private int _propertiesOrder = 1;
	private int _constructorsOrder = 2;
	private int _methodsOrder = 3;
	private int _otherOrder = 4;


	public ASTClass(String name, ASTClass superclass) {
		super(name);
		_superclass = superclass;

		_interfaces = new LinkedList<ASTInterface>();
		_properties = new LinkedList<ASTProperty>();
		_constructors = new LinkedList<ASTConstructor>();
		_methods = new LinkedList<ASTMethod>();
		_constants = new LinkedList<ASTConstantStatement>();
		_otherStatements = new LinkedList<ASTStatement>();
	}

	@Override
	public String generateBody(int indent) {
		String code = "";
		
		for (int i = 0; i < 6; i++) {
			if (_constantsOrder == i)
				code += generateConstants(indent);
			if (_propertiesOrder == i)
				code += generateProperties(indent);
			if (_constructorsOrder == i)
				code += generateConstructors(indent);
			if (_methodsOrder == i)
				code += generateMethods(indent);
			if (_otherOrder == i)
				code += generateOther(indent);
		}
		
		return code;
	}

	/**
	 * Changes four of the five section positions; the other statements keep position 4.
	 */
	public void setOrder(int constantsOrder, int propertiesOrder, int constructorsOrder, int methodsOrder) {
		_constantsOrder = constantsOrder;
		_propertiesOrder = propertiesOrder;
		_constructorsOrder = constructorsOrder;
		_methodsOrder = methodsOrder;
	}

	public String generateProperties(int indent) {
		return generateCodeForNodesInList(_properties, indent);
	}

	public String generateConstructors(int indent) {
		return generateCodeForNodesInList(_constructors, indent);
	}

	public String generateMethods(int indent) {
		return generateCodeForNodesInList(_methods, indent);
	}

	public String generateConstants(int indent) {
		return generateCodeForNodesInList(_constants, indent);
	}

	public String generateOther(int indent) {
		return generateCodeForNodesInList(_otherStatements, indent);
	}

	public void addInterface(ASTInterface ainterface) {
		_interfaces.add(ainterface);
	}
	
	/**
	 * The insert methods use LinkedList.add(index, element), which throws
	 * IndexOutOfBoundsException unless 0 <= index <= size.
	 */
	public void insertInterface(int index, ASTInterface ainterface) {
		_interfaces.add(index, ainterface);
	}

	public void addProperty(ASTProperty property) {
		_properties.add(property);
	}
	
	public void insertProperty(int index, ASTProperty property) {
		_properties.add(index, property);
	}

	public void addConstructor(ASTConstructor constructor) {
		_constructors.add(constructor);
	}
	
	public void insertConstructor(int index, ASTConstructor constructor) {
		_constructors.add(index, constructor);
	}

	public void addMethod(ASTMethod method) {
		_methods.add(method);
	}
	
	public void insertMethod(int index, ASTMethod method) {
		_methods.add(index, method);
	}

	public void addConstant(ASTConstantStatement constant) {
		_constants.add(constant);
	}
	
	public void insertConstant(int index, ASTConstantStatement constant) {
		_constants.add(index, constant);
	}

	public void addStatement(ASTStatement statement) {
		_otherStatements.add(statement);
	}
	
	public void insertStatement(int index, ASTStatement statement) {
		_otherStatements.add(index, statement);
	}

	public ASTClass superclass() {
		return _superclass;
	}

	public void setSuperclass(ASTClass superclass) {
		_superclass = superclass;
	}

	/**
	 * The accessors return the internal lists themselves, so a change made through them changes
	 * what generateBody emits.
	 */
	public List<ASTInterface> interfaces() {
		return _interfaces;
	}

	public List<ASTProperty> properties() {
		return _properties;
	}

	public List<ASTConstructor> constructors() {
		return _constructors;
	}

	public List<ASTConstantStatement> constants() {
		return _constants;
	}

	public List<ASTMethod> methods() {
		return _methods;
	}

	public List<ASTStatement> otherStatements() {
		return _otherStatements;
	}
}
