/*
 * Renders a switch by pairing caseConditions and caseCode by index, closing each case with break,
 * and appending an optional default case.
 */
package ast.defaultLang;

import ast.base.ASTStatement;
import ast.base.ASTSwitchStatement;

public class DefaultSwitchStatement extends ASTSwitchStatement {

  public DefaultSwitchStatement(ASTStatement condition) {
    super(condition);
  }

  public String generateCode(int indent) {
    String code = begin(indent) + "switch (" + condition().generateCode() + ")";
    code += beginBlock(indent);
    // The lists are read in parallel, so caseCode needs at least as many entries as
    // caseConditions. A null entry emits an empty line, and a blank line separates cases except
    // after the last one.
    for(int i=0; i<caseConditions().size(); i++)  {
      code += tabs(indent) + "case " + caseConditions().get(i) + ":\n";
      if(caseCode().get(i) != null)
        code += caseCode().get(i).generateCode(indent+1);
      else
        code += "\n";
      code += tabs(indent) + "break;\n";
      if(i < caseConditions().size() - 1) code +=  "\n";
    }
    if(defaultCase() != null) {
      // A blank line separates default from the cases only when caseCode has entries.
      code += caseCode().isEmpty()? "" : "\n";
      code += tabs(indent) + "default:\n" +
        defaultCase().generateCode(indent+1) +
        tabs(indent) + "break;\n";
    }
    return code + endBlock(indent);
  }

}
