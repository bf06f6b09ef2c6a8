/*
 * Describes one output source file: a namespace name, a body statement and optional lists of
 * included files and packages.
 */
package ast.base;

public abstract class ASTFile extends ASTStatement {
	private String _namespaceName;
	/**
	 * Both include arrays stay null until includeFiles or includePackages sets them.
	 */
	private String[] _includedFiles;
	private String[] _includedPackages;
	private ASTStatement _body;
	
	public ASTFile(String namespaceName, ASTStatement body) {
		_namespaceName = namespaceName;
		_body = body;
	}
	
	public String[] includedFiles() {
		return _includedFiles;
	}
	
	/**
	 * Replaces the array rather than appending to it, and returns this so the calls can be
	 * chained.
	 */
	public ASTFile includeFiles(String[] files) {
		_includedFiles = files;
		return this;
	}
	
	public String[] includedPackages() {
		return _includedPackages;
	}
	
	public ASTFile includePackages(String[] packages) {
		_includedPackages = packages;
		return this;
	}
	
	public String namespaceName() {
		return _namespaceName;
	}
	
	public ASTStatement body() {
		return _body;
	}
}
