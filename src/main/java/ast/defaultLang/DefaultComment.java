package ast.defaultLang;

import ast.base.ASTComment;

public class DefaultComment extends ASTComment {

  public DefaultComment(String text) {
    super(text);
  }

  public String generateCode(int indent) {
    String code = begin(indent);
    code += isMultiLine() ? "/*" : "//";
    code += text();
    code += isMultiLine() ? "*/" : "";
    return code + terminate();
  }

}
