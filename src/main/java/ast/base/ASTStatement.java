/*
 * Root of the syntax tree: every node renders itself through generateCode(indent). Subclasses
 * build their output as begin(indent), then their own text, then terminate(). begin adds the
 * requested blank lines, the leading comments and the tabs, and remembers the indent. terminate
 * then adds the optional semicolon and the trailing comments at that same indent. Brace placement
 * is a single static setting shared by all nodes.
 */
package ast.base;

import ast.metadata.ASTMetadata;

import java.util.LinkedList;
import java.util.List;

public abstract class ASTStatement {
	private ASTContext _context;
	private ASTMetadata _metadata;
	private List<ASTComment> _comments;
	/**
	 * Static and shared: changing it affects every statement rendered afterwards.
	 */
	private static boolean _openBraceOnNewLine = true;
	private boolean _shouldTerminate = false;
	private int _startStatementWithNewlineCount = 0;

	/**
	 * Set by begin so that terminate can indent trailing comments without being given the indent
	 * again.
	 */
	private int _indentCache;
	
	
	
	public ASTStatement() {
		_comments = new LinkedList<ASTComment>();
		_indentCache = 0;
		_metadata = null;
	}

	public abstract String generateCode(int indent);

	public ASTContext context() {
		return _context;
	}
	
	public ASTStatement setContext(ASTContext context) {
		_context = context;
		return this;
	}

	public ASTMetadata metadata() {
		return _metadata;
	}
	
	public ASTStatement setMetadata(ASTMetadata metadata) {
		_metadata = metadata;
		return this;
	}
	
	/**
	 * Creates the metadata map on first use.
	 */
	public void addMetadata(String key, String value) {
		if (_metadata == null) {
			_metadata = new ASTMetadata();
		}
		_metadata.put(key, value);
	}

	public String generateCode() {
		return generateCode(0);
	}
	
	/**
	 * Concatenates each node's output at the same indent, with no separator; an empty list yields
	 * "".
	 */
	protected <T extends ASTStatement> String generateCodeForNodesInList(List<T> nodeList, int indent) {
		String code = "";
		for (ASTStatement node : nodeList) {
			code += node.generateCode(indent);
		}
		return code;
	}
	
	public List<ASTComment> comments() {
		return _comments;
	}
	
	public ASTStatement addComment(ASTComment comment) {
		_comments.add(comment);
		return this;
	}

	public ASTStatement addComments(List<ASTComment> comments) {
		_comments.addAll(comments);
		return this;
	}
	
	public ASTStatement clearComments() {
		_comments.clear();
		return this;
	}
	
	public ASTStatement end() {
		setShouldTerminate(true);
		return this;
	}
	
	/**
	 * Each call adds one more blank line before the statement; two calls give two.
	 */
	public ASTStatement nl() {
		_startStatementWithNewlineCount++;
		return this;
	}
	
	/**
	 * Must run before terminate, which relies on the indent saved here.
	 */
	protected String begin(int indent) {
		this._indentCache = indent;
		String code = "";
		for (int i = 0; i < _startStatementWithNewlineCount; i++) {
			code += "\n";
		}
		code += generateComments(indent, true);
		return code + tabs(indent);
	}
	
	protected String terminate() {
		String code = "";
		
		if (_shouldTerminate) {
			code += ";" + "\n";
		}
		
		code += generateComments(this._indentCache , false);
		
		return code;
	}
	
	
	/**
	 * Emits only the comments whose placement flag matches the requested side.
	 */
	protected String generateComments(int indent, boolean isInFrontOfStatement) {
		String code = "";
		
		for (ASTComment comment : _comments) {
			if (isInFrontOfStatement && comment.isInFrontOfStatement()) {
				code += comment.generateCode(indent);
			} else if (!isInFrontOfStatement && !comment.isInFrontOfStatement()) {
				code += comment.generateCode(indent);
			}
		}
		
		return code;
	}

	/**
	 * An indent of 2 gives two tab characters; an indent of 0 or less gives "".
	 */
	protected static String tabs(int count) {
		String indent = "";
		for (int i = 0; i < count; i++) {
			indent += "\t";
		}
		return indent;
	}

	public String beginBlock(int indent) {
		// With the default setting and indent 1, this gives a newline, one tab, the context's
		// opening token and a newline; otherwise it gives a space before the token.
		return (_openBraceOnNewLine ? "\n" + tabs(indent) : " ") + _context.beginBlock() + "\n";
	}

	public String endBlock(int indent) {
		return tabs(indent) + _context.endBlock() + "\n";
	}

	public static boolean openBraceOnNewLine() {
		return _openBraceOnNewLine;
	}

	public static void setOpenBraceOnNewLine(boolean openBraceOnNewLine) {
		ASTStatement._openBraceOnNewLine = openBraceOnNewLine;
	}

	public boolean shouldTerminate() {
		return _shouldTerminate;
	}

	public void setShouldTerminate(boolean shouldTerminate) {
		_shouldTerminate = shouldTerminate;
	}
}
