/*
 * Supported target languages; each pairs a statement factory with its identifiers, created once
 * per constant and shared by every caller.
 */
package ast.abasim.context;

import ast.base.ASTStatementFactory;
import ast.cs.CSStatementFactory;
import ast.java.JavaStatementFactory;

public enum ProgramingLanguage {
  java(new JavaStatementFactory(), new JavaDomainIdentifiers()),
  cs(new CSStatementFactory(), new CSDomainIdentifiers());
  
  private ASTStatementFactory _factory;
  private DomainIdentifiers _domainIdentifiers;
  
  ProgramingLanguage(ASTStatementFactory factory, DomainIdentifiers domainIdentifiers) {
    _factory = factory;
    _domainIdentifiers = domainIdentifiers;
  }
  
  public ASTStatementFactory factory() {
    return _factory;
  }
  
  public DomainIdentifiers domainIdentifiers() {
    return _domainIdentifiers;
  }
  
  /**
   * The extension has no leading dot; callers add the dot themselves.
   */
  public String fileExtension() {
    switch (this) {
      case java:  return "java";
      case cs:    return "cs";
    }
    return null;
  }
  
  /**
   * Matches display names exactly and case-sensitively, "Java" or "C#"; any other name throws a
   * RuntimeException.
   */
  public static ProgramingLanguage languageWithName(String name) {
    if (name.equals("Java"))
      return java;
    if (name.equals("C#"))
      return cs;
    throw new RuntimeException("Unknown programing language");
  }
}
