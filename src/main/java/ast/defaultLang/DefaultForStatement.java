/*
 * Renders a C-style for loop whose init, condition and increment are generated inline and
 * separated by semicolons, followed by a braced body one indent deeper.
 */
package ast.defaultLang;

import ast.base.ASTForStatement;
import ast.base.ASTStatement;

public class DefaultForStatement extends ASTForStatement  {

  public DefaultForStatement(ASTStatement init, ASTStatement condition, ASTStatement increment, ASTStatement body) {
    super(init, condition, increment, body);
  }

  public String generateCode(int indent) {
    String code = begin(indent);
    code += "for (" + init().generateCode() + "; ";
    code += condition().generateCode() + "; ";
    code += increment().generateCode()+ ")";
    code += beginBlock(indent);
    // A null body gives an empty block.
    if(body() != null)
      code += body().generateCode(indent+1);
    return code + endBlock(indent);
  }

}
