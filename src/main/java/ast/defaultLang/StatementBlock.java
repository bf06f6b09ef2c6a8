/*
 * Holds an ordered list of statements and renders them one after another at the same indent, with
 * no braces of its own. addStatement returns the block, so calls can be chained.
 */
package ast.defaultLang;

import ast.base.ASTStatement;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class  StatementBlock extends ASTStatement {

  private List<ASTStatement> _statements = new LinkedList<ASTStatement>();


  public StatementBlock() { }
  /**
   * The varargs constructor adds the statements in the order given.
   */
  public StatementBlock(ASTStatement... statements) {
    this();
    _statements.addAll(Arrays.asList(statements));
  }
  public String generateCode(int indent) {
    // begin is called with zero, so the block adds no indentation of its own; each child indents
    // itself with the indent passed down.
    String code = begin(0);
    for(ASTStatement statement: _statements) {
      code += statement.generateCode(indent);
      terminate();
    }
    return code;
  }

  public StatementBlock addStatement(ASTStatement statement) {
    _statements.add(statement);
    return this;
  }

  /**
   * Reports how many statements have been added so far.
   */
  public int statementCount() { return _statements.size(); }

}
