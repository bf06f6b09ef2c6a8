/*
 * Reuses the default for-each rendering and changes only the keyword, so the output reads foreach
 * (Type name in collection) followed by the body block.
 */
package ast.cs;

import ast.base.ASTStatement;
import ast.base.ASTVariable;
import ast.defaultLang.DefaultForEachStatement;

public class CSForEachStatement extends DefaultForEachStatement {

  public CSForEachStatement(ASTVariable variable, ASTStatement collection, ASTStatement body) {
    super(variable, collection, body);
  }

  public String foreach() {
    return "foreach";
  }

}
