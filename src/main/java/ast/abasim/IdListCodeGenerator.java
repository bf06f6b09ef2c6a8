/*
 * Common base for generators of constant-list classes in the simulation package, each extending
 * IdList. setupClass builds the class once: the subclass fills the list in initIdList, the first
 * and last constants get begin and end metadata, and the constants are added to the class.
 * updateCode regenerates only that tagged constant block in an existing file.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTConstantStatement;
import ast.base.ASTStatementFactory;

import java.util.LinkedList;

public abstract class IdListCodeGenerator extends BaseGenerator {
	protected LinkedList<ASTConstantStatement> _idList;
	
	public IdListCodeGenerator(ASTStatementFactory nodeFactory, DomainIdentifiers domainIdentifiers) {
		super("simulation", nodeFactory, domainIdentifiers);
	}
	
	protected abstract String className();
	
	protected void initIdList() {
		_idList = new LinkedList<ASTConstantStatement>();
	}
	
	// to init generated class ... 
	@Override protected ASTClass setupClass() 
	{	
		// Repeated calls, from generateCode and from generateUnmodifiableCode, return the same
		// class instead of rebuilding it and adding the constants twice.
		if (_isClassLoaded) { return _class;	} 
		_isClassLoaded = true;
		
		_class = _nodeFactory.makeClass(className(), "IdList");
		initIdList();
		addMetadata();
		for (ASTConstantStatement constant : _idList) { _class.addConstant(constant); }
		return _class;
	}

	/**
	 * parse & update editable code
	 * @param code current file content
	 * @return updated file content
	 */
	@Override
	public String updateCode(String code) {
		return updateUnmodifiableSection(code);
	}
	
	@Override protected String generateUnmodifiableCode(int initialIndent) {
		// The leading newline starts the constants on a fresh line after the spliced-out tag line.
		return "\n" + setupClass().generateConstants(initialIndent);
	}

	protected void addConstant(String componentName, long id) {
		String idName = makeId(componentName);
		// Each constant is typed with the factory's integer type, and the long id is written as
		// its decimal text.
		_idList.add(_nodeFactory.makeConstant(_nodeFactory.integerType().generateCode(), 	idName,  id + ""));
	}
	
	public void addMetadata() {
		// An empty list gets no tags, so a later updateCode finds no section and returns the file
		// unchanged.
		if (0 < _idList.size()) {
			_idList.getFirst().addComment(beginGeneratedCodeMetadata());
			_idList.getLast().addComment(endGeneratedCodeMetadata());
		}
	}
	
	public void clearMetadata() {
		for (ASTConstantStatement constant : _idList) {
			// This clears every comment on each constant, not only the metadata tags.
			constant.comments().clear();
		}
	}
}
