/*
 * Renders a collection loop as keyword (Type name separator collection) followed by a braced body
 * one indent deeper. The keyword and separator come from foreach() and in(), the hooks subclasses
 * override.
 */
package ast.defaultLang;

import ast.base.ASTForEachStatement;
import ast.base.ASTStatement;
import ast.base.ASTVariable;

public class DefaultForEachStatement extends ASTForEachStatement {

  public DefaultForEachStatement(ASTVariable variable, ASTStatement collection, ASTStatement body) {
    super(variable, collection, body);
  }

  public String generateCode(int indent) {
    String code = begin(indent);
    code += foreach() + " (" + variable().type() + " " + variable().name() + " " + in() + " " + collection() + ")";
    code += beginBlock(indent);
    // A null body yields an empty block.
    if(body() != null)
      code += body().generateCode(indent + 1);
    return code + endBlock(indent);
  }

  public String in() { return "in"; }
  public String foreach() { return "for"; }



}
