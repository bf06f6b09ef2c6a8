/*
 * Models a C# auto-property. generateCode declares it with get and set accessors, while get and
 * set return one-off statements that read or assign it through its capitalized name, optionally
 * qualified by an object.
 */
package ast.cs;

import ast.base.ASTProperty;
import ast.base.ASTStatement;

import util.Util;

public class CSProperty extends ASTProperty {

  public CSProperty(String name, String type) {
    super(name, type);
  }

  public String generateCode( int indent) {
    return begin(indent) + "public " + type() + " " + Util.capitalize(name()) + " { get; set; }\n" +
      terminate();
  }

  public ASTStatement get(String myObject, String assignTo) {
    return new ASTStatement() {
      public String generateCode(int indent) {
        String code = begin(indent);

        // A null assignTo gives a bare read such as obj.Count; otherwise it gives total =
        // obj.Count.
        if(assignTo != null) {
          code += assignTo + " = ";
        }

        if(myObject != null) {
          code +=  myObject + ".";
        }

        code += Util.capitalize(CSProperty.this.name());

        return code + terminate();
      }
    };

  }

  public ASTStatement set(String myObject, String value) {
    return new ASTStatement() {
      public String generateCode(int indent) {
        String code = begin(indent);

        // A null myObject drops the qualifier, e.g. Count = 5 instead of obj.Count = 5.
        if(myObject != null) {
          code +=  myObject + ".";
        }

        code += Util.capitalize(CSProperty.this.name()) + " = " + value;
        return code + terminate();
      }
    };
  }

}
