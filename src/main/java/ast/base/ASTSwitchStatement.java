/*
 * A switch over a condition, with string case labels and an optional default.
 */
package ast.base;

import java.util.ArrayList;
import java.util.List;

public abstract class ASTSwitchStatement extends ASTConditionedStatement {
	/**
	 * Parallel lists: the label at index i goes with the code at index i, and addCase keeps them
	 * the same length.
	 */
	private List<String> _caseConditions;
	private List<ASTStatement> _caseCode;
	/**
	 * Null until setDefaultCase is called.
	 */
	private ASTStatement _defaultCase;

	public ASTSwitchStatement(ASTStatement condition) {
		super(condition);
		_caseConditions = new ArrayList<String>();
		_caseCode = new ArrayList<ASTStatement>();
	}
	
	public void addCase(String condition, ASTStatement code) {
		_caseConditions.add(condition);
		_caseCode.add(code);
	}
	
	public void setDefaultCase(ASTStatement code) {
		_defaultCase = code;
	}
	
	public List<String> caseConditions() {
		return _caseConditions;
	}
	
	public List<ASTStatement> caseCode() {
		return _caseCode;
	}
	
	public ASTStatement defaultCase() {
		return _defaultCase;
	}
}
