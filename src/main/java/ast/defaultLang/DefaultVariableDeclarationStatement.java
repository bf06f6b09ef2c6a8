/*
 * Renders a declaration as type name, plus = and the inline initial value when one is given, e.g.
 * int count = 0.
 */
package ast.defaultLang;

import ast.base.ASTStatement;
import ast.base.ASTVariable;
import ast.base.ASTVariableDeclarationStatement;

public class DefaultVariableDeclarationStatement extends ASTVariableDeclarationStatement {

  public DefaultVariableDeclarationStatement(ASTVariable variable, ASTStatement initialValue) {
    super(variable, initialValue);
    // Marks the declaration for termination, which the terminate() call at the end of generateCode
    // relies on.
    setShouldTerminate(true);
  }

  public String generateCode( int indent) {
    String code = begin(indent);
    code += type() + " " + name();
    // A null initial value gives a bare declaration such as int count.
    if(initialValue() != null) {
      code += " = " + initialValue().generateCode();
    }

    return code + terminate();
  }
}
