/*
 * Renders an if statement with an optional else branch. The two shorter constructors fill the
 * missing branches with null.
 */
package ast.defaultLang;

import ast.base.ASTIfStatement;
import ast.base.ASTStatement;

public class DefaultIfStatement  extends  ASTIfStatement {

  public DefaultIfStatement(ASTStatement condition) { this(condition, null, null); }
  public DefaultIfStatement(ASTStatement condition, ASTStatement caseTrue) { this(condition, caseTrue, null); }
  public DefaultIfStatement(ASTStatement condition, ASTStatement caseTrue, ASTStatement caseFalse) {
    super(condition, caseTrue, caseFalse);
  }

  public String generateCode(int indent) {
    String code = begin(indent) + "if (" + condition().generateCode() + ")";
    code += beginBlock(indent);
    // A null true branch leaves the first block empty.
    if(caseTrue() != null)
      code += caseTrue().generateCode(indent + 1);
    // With an else branch, the true block is closed here, else opens a second block, and the final
    // endBlock closes that one. Without an else branch, the final endBlock closes the true block.
    if(caseFalse() != null) {
      code += endBlock(indent);
      code += tabs(indent) + "else";
      code += beginBlock(indent);
      code += caseFalse().generateCode(indent+1);
    }
    return code + endBlock(indent);
  }
}
