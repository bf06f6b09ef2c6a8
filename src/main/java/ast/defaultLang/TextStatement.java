package ast.defaultLang;

import ast.base.ASTStatement;

public class TextStatement extends ASTStatement {

  private String _code;
  public TextStatement(String code) { _code = code; }

  public String generateCode(int indent) {
    String code = begin(indent);
    // Inserts raw code with each line indented at the given level; begin already indented the
    // first one. split drops trailing empty lines.
    String[] lines = _code.split("\n");
    boolean once = true;
    for(String line: lines){
      if(once) {
        once = false;
      } else {
        code += "\n" + tabs(indent);
      }
      code += line;
    }

    return code + terminate();
  }

}
