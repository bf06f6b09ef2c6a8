/*
 * Adapts the Java method renderer to C#. Names are capitalized at construction, package visibility
 * becomes internal, and the override hook returns the override keyword whatever the indent.
 */
package ast.cs;

import ast.base.ASTVariable;
import ast.base.ASTVisibilityModifier;
import ast.java.JavaMethod;

import util.Util;

public class CSMethod extends JavaMethod {

  public CSMethod(String name, String returnType, ASTVariable[] params) {
    super( Util.capitalize(name), returnType, params);
  }

  protected String visibilityModifier() {
    if(visibility() == ASTVisibilityModifier.Package) {
      return "internal ";
    }
    return super.visibilityModifier();
  }

  protected String override(int indent) { return "override ";}

}
