/*
 * Renders the C# declaration line for a class: visibility, the class keyword and the name, then
 * one base list that starts with a colon, puts the superclass first and joins the interfaces after
 * it with commas.
 */
package ast.cs;

import ast.base.ASTClass;
import ast.base.ASTInterface;

public class CSClass extends ASTClass {

  public CSClass(String name, ASTClass superclass) {
    super(name, superclass);
  }

  public String generateHeader(int indent) {
    String code = begin(indent);
    code += visibilityModifier() + " class " + name();
    if(superclass() != null) {
      code += " : " + superclass().name();
    }
    if(0 < interfaces().size() ) {
      boolean once = true;
      // The colon is written only once: after a superclass the interfaces go on after a comma,
      // e.g. Foo : Bar, IBaz; with no superclass they start the list, e.g. Foo : IBaz.
      code += (superclass() == null ? " : ": ", ");

      for(ASTInterface ainterface: interfaces() ) {
        if(once) {
          once = false;
        } else {
          code += ", ";
        }
        code += ainterface.name();
      }
    }
    return code;
  }

  protected String visibilityModifier() {
    switch (visibility()) {
      case Private:   return "private";
      case Protected: return "protected";
      case Public:    return "public";
      // Package visibility becomes C#'s internal.
      case Package:   return "internal";
    }
    return "";
  }

}
