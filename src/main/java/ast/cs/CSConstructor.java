/*
 * Renders a C# constructor whose header uses JavaMethod's parameter list. When superclass
 * arguments exist, it adds a colon and a base(...) initializer on the next line, one indent
 * deeper.
 */
package ast.cs;

import ast.base.ASTConstructor;
import ast.base.ASTVariable;
import ast.java.JavaMethod;

public class CSConstructor extends ASTConstructor {

  public CSConstructor(String type, ASTVariable[] params, String[] superclassParameters) {
    super(type, params, superclassParameters);
  }

  public String generateHeader(int indent) {
    String code = tabs(indent) +
      "public " + type() +  JavaMethod.generateParameterList(params());

      // An empty superclass argument array leaves out the base initializer altogether.
      if(0 < superclassParameters().length) {
        code += " :\n" +
          new CSSuperclassInitializationStatement(superclassParameters()).generateCode(indent+1) ;
      }

      return code;
  }

  public String generateBody(int indent) {
    // The body is rendered by JavaMethod's shared helper, with this constructor passed in, and is
    // then terminated.
    return JavaMethod.generateBody(this, body(), indent) + terminate();
  }
}
