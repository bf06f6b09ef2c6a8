package ast.defaultLang;

import ast.base.ASTOperatorStatement;
import ast.base.ASTStatement;

public class DefaultOperatorStatement extends ASTOperatorStatement {


  public DefaultOperatorStatement(ASTStatement leftValue, ASTOperatorStatement.ASTOperatorType operator, ASTStatement rightValue) {
    super(leftValue, operator, rightValue);
  }


  /**
   * Binary: left operand, operator, right operand, separated by spaces, e.g. "a += 1"; not takes
   * only the right operand, e.g. "!a". Operands are rendered without indent so the whole
   * expression stays on one line.
   */
  public String generateCode(int indent) {
    String code = begin(indent);
    if (operator() == ASTOperatorType.not) {
      code += generateOperator(operator());
    } else {
      code +=   leftValue().generateCode();
      code += " "+ generateOperator(operator()) + " " ;
    }
    code +=  rightValue().generateCode();
    return code + terminate();
  }


  public String generateOperator(ASTOperatorType operator) {
    // Maps each operator kind to its C-style symbol. A kind not listed here returns null.
    switch (operator) {
      case assign:  return "=";
      case isEqual: return "==";
      case notEqual: return "!=";
      case not: return "!";
      case lt: return "<";
      case lte: return "<=";
      case gt: return ">";
      case gte:return ">=";
      case add: return "+";
      case addAssign: return "+=";
      case sub: return "-";
      case subAssign: return "-=";
      case mult: return "*";
      case multAssign: return "*=";
      case div: return "/";
      case divAssign: return "/=";
      case mod: return "%";
      case modAssign: return "%=";
    }
    return null;
  }
}
