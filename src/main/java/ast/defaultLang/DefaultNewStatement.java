/*
 * Renders object creation such as x = new Foo followed by the parameter list, which
 * JavaMethodCallStatement's shared helper formats.
 */
package ast.defaultLang;

import ast.base.ASTNewStatement;
import ast.java.JavaMethodCallStatement;

public  class DefaultNewStatement extends ASTNewStatement {

  public DefaultNewStatement(String className, String asignReturnValueTo, String[] parameters) {
    super(className, asignReturnValueTo,  parameters); }

  public String generateCode(int indent) {
    String code = begin(indent);
    // The assignment prefix appears only when a target name is given.
    if(asignReturnValueTo() != null){
      code +=  asignReturnValueTo() + " = ";
    }
    code += "new " + className();
    code += JavaMethodCallStatement.generateParameters(parameters()) ;
    return code + terminate();
  }

}
