package ast.cs;

import ast.base.ASTSuperclassInitializationStatement;
import ast.java.JavaMethod;

public class CSSuperclassInitializationStatement extends ASTSuperclassInitializationStatement {

  public CSSuperclassInitializationStatement(String[] superclassParameters) {
    super(superclassParameters);
  }

  public String generateCode(int indent) {
    // Argument formatting matches constructor parameter lists.
    return tabs(indent) + "base" + JavaMethod.generateParameterList(superclassParameters());
  }
}
