/*
 * Base for generators that turn a model into one source file and can refresh an existing file
 * without losing user edits. generateCode builds the class lazily through setupClass, wraps
 * fileBody in a file for the package and adds the imported packages and files. Generated regions
 * are marked by comment metadata tagged begin and end. updateUnmodifiableSection splices
 * regenerated text over the tagged region and keeps everything outside it. Static helpers turn
 * model names into ids, type names and variable names.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTComment;
import ast.base.ASTFile;
import ast.base.ASTProgramingLanguage;
import ast.base.ASTStatement;
import ast.base.ASTStatementFactory;
import ast.metadata.ASTMetadata;
import ast.metadata.ASTMethodMetadata;
import ast.parser.ASTCodeParser;
import ast.parser.ASTParser;

import util.Util;

public abstract class BaseGenerator extends ASTStatement {
	protected ASTStatementFactory _nodeFactory;
	protected DomainIdentifiers _domainIdentifiers;
	
	protected String _packageName;
	/**
	 * Guard flag that IdListCodeGenerator sets so its setupClass builds the class only once.
	 */
	protected boolean _isClassLoaded;
	protected ASTClass _class; // generator result
	
	public BaseGenerator(String packageName, ASTStatementFactory nodeFactory, DomainIdentifiers domainIdentifiers) {
		_nodeFactory = nodeFactory;
		_domainIdentifiers = domainIdentifiers;
		_packageName = packageName;
		_isClassLoaded = false;
	}
	
	// - to implement by subclass 
	protected abstract ASTClass setupClass(); // to init generated class ... 
	
	/**
	 * parse & update editable code
	 * @param code current file content
	 * @return updated file content
	 */
	public abstract String updateCode(String code);
	
	protected abstract String generateUnmodifiableCode(int initialIndent);
		
	protected ASTStatement fileBody() {
		return _class;	
	}
	
	// generate file content
	@Override public String generateCode(int initialIndent) {
		// setupClass is called only while _class is null, so it is expected to assign _class.
		if (_class == null) {
			setupClass(); // load
		}

		ASTFile file = _nodeFactory.makeFile(_packageName, fileBody());
		// A null from importedPackages or importedFiles means nothing of that kind is imported.
		if (importedPackages() != null) {
			file.includePackages(importedPackages());
		}
		if (importedFiles() != null) {
			file.includeFiles(importedFiles());
		}
		return file.generateCode();
	}

	
	// - BEGIN unmodifiable 
	
	protected ASTMethodMetadata findUnmodifiableSection(ASTCodeParser parser) {
		for (ASTMethodMetadata metadata : parser.metadata()) { 
			// Returns the first metadata tagged begin, or null when the parsed file has none.
			if (isUnmodifiableSection(metadata)) { return metadata; } 
		}
		return null;	
	}
	
	protected boolean isUnmodifiableSection(ASTMetadata metadata) {
		return metadata.hasKeyWithValue("tag", "begin");
	}
	
	
	
	protected String updateUnmodifiableSection(String code) {
		ASTCodeParser parser = makeParser();
		parser.parse(code);
		return updateUnmodifiableSection(parser, code);
	}
	
	protected String updateUnmodifiableSection(ASTCodeParser parser, String code) {
		// update code in unmodifiable sections (tagged with meta tag)
		ASTMethodMetadata unmodifiableSection = findUnmodifiableSection(parser);
		return unmodifiableSection != null ? updateUnmodifiableSection(code, unmodifiableSection) : code;
	}
	
	protected String updateUnmodifiableSection(String code, ASTMethodMetadata metadata) {
		// The splice starts at the line end before the begin tag, so the tag's whole line is
		// replaced. It stops at the metadata's end index within this same code string.
		int startIndex = ASTParser.previousLineEndIndex(metadata.startIndex(), code);
		int endIndex = metadata.endIndex(code);
		// The body is regenerated at the default method indent and stored on the metadata, then
		// read back for the splice.
		metadata.setBody(generateUnmodifiableCode(_nodeFactory.context().defaultMethodIndent()));
		return code.substring(0, startIndex) + metadata.body() + code.substring(endIndex);
	}
	
	
	
	protected String[] importedPackages() {
		return new String[] { "OSPABA" };
	}
	
	protected String[] importedFiles() {
		return null;
	}
	
	// BEGIN generated code metadata ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------- 
	public ASTComment beginGeneratedCodeMetadata() {
		// The begin tag carries a userInfo note so a reader of the generated file sees the region
		// is overwritten.
		return _nodeFactory.makeComment(makeMetadata("tag", "begin", "userInfo", "Generated code: do not modify"));
	}
	
	public ASTComment endGeneratedCodeMetadata() {
		ASTComment comment = _nodeFactory.makeComment(makeMetadata("tag", "end"));
		// The end tag is emitted after its statement rather than in front of it, so the tagged
		// region encloses the statements between the two comments.
		comment.setIsInFrontOfStatement(false);
		return comment; 
	}
	
	public static String makeMetadata(String ... keyValPairs) {
		// The trailing newline keeps the code that follows the metadata comment on its own line.
		return (new ASTMetadata(keyValPairs)).toString() + "\n";
	}
	
	// util
	
	public String makeId(String name) {
		return makeId("", name);
	}
	
	/**
	 * For Java the name is decapitalized, and for any other language capitalized. A non-empty
	 * prefix is joined with a dot: if makeName yields Start, makeId("Mc", "Start") gives Mc.start
	 * in Java and Mc.Start otherwise, while an empty prefix gives just the name.
	 */
	public String makeId(String prefix, String name) {
		String idName = makeName(name);
		if (_nodeFactory.context().lang() == ASTProgramingLanguage.java) {
			idName = Util.decapitalize(idName);
		} else {
			idName = Util.capitalize(idName);
		}
		
		return prefix + (prefix.length() == 0 ? "" : ".") + idName;
	}
	
	public static String makeName(String name) {
		return Util.az09_SpaceOnly(Util.withoutSpace(name));
	}
	
	public static String makeVariable(String name) {
		return Util.decapitalize(makeName(name));
	}
	
	public static String makeType(String name) {
		return Util.capitalize(makeName(name));
	}
	
	public ASTCodeParser makeParser() {
		return new ASTCodeParser(_nodeFactory.context()); 	// default langParser
	}
	
	
}
