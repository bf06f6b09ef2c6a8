/*
 * Emits a C# constant as public const type Name = value, with the name capitalized by
 * Util.capitalize.
 */
package ast.cs;

import ast.base.ASTConstantStatement;

import util.Util;

public class CSConstant extends ASTConstantStatement {

  public CSConstant(String name, String type, String value) {
    super(name, type, value);
    end();
  }

  public String generateCode( int indent ) {
    return begin(indent) +
      "public const " + type() + " " + Util.capitalize(name()) + " = " + value() +
      terminate();
  }

}
