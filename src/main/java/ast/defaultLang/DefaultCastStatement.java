/*
 * Renders a cast as (Type) directly followed by the inner statement's no-argument rendering, with
 * no space between them, e.g. (int)x.
 */
package ast.defaultLang;

import ast.base.ASTCastStatement;
import ast.base.ASTStatement;

public class DefaultCastStatement extends ASTCastStatement {

  public DefaultCastStatement(String castToType, ASTStatement statement) {
    super(castToType, statement); }

  public String generateCode(int indent) {
    return  begin(indent) +
           "(" + castToType() + ")" + statement().generateCode() +
           terminate();
  }

}
