/*
 * Renders while (condition) followed by a braced body one indent deeper; a null body gives an
 * empty block.
 */
package ast.defaultLang;

import ast.base.ASTStatement;
import ast.base.ASTWhileStatement;

public class DefaultWhileStatement extends ASTWhileStatement {

  public DefaultWhileStatement(ASTStatement condition, ASTStatement body) {
    super(condition, body);
  }

  public String generateCode(int indent) {
    String code = begin(indent) + "while (" + condition().generateCode() + ")";
    code += beginBlock(indent);
    if(body() != null)
      code += body().generateCode(indent+1);
    return code + endBlock(indent);
  }

}
