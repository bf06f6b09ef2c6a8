package ast.defaultLang;

import ast.base.ASTStatement;

public class TextStatement extends ASTStatement {

  private String _code;
  public TextStatement(String code) { _code = code; }

  public String generateCode(int indent) {
    String code = begin(indent);
    // Inserts raw code with each line indented at the given level. split drops trailing empty
    // lines.
    String[] lines = _code.split("\n");
    boolean once = true;
    for(String line: lines){
      code += tabs(indent) + line;
      if(once) {
        once = true;
      } else {
        code += "\n";
      }
    }

    return code + terminate();
  }

}
