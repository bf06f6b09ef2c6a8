/*
 * Supplies the language-neutral part of the statement factory. Each make method builds a generic
 * node and attaches context() before returning it, and anonymous nodes do the same for fixed
 * keywords and primitive types. A subclass supplies the context and the class parser and overrides
 * what its language spells differently, as CSStatementFactory does for for-each and super.
 */
package ast.defaultLang;

import ast.base.ASTCastStatement;
import ast.base.ASTComment;
import ast.base.ASTForEachStatement;
import ast.base.ASTForStatement;
import ast.base.ASTIfStatement;
import ast.base.ASTNewStatement;
import ast.base.ASTOperatorStatement;
import ast.base.ASTReturnStatement;
import ast.base.ASTStatement;
import ast.base.ASTStatementFactory;
import ast.base.ASTSwitchStatement;
import ast.base.ASTType;
import ast.base.ASTVariable;
import ast.base.ASTVariableDeclarationStatement;
import ast.base.ASTWhileStatement;
import ast.parser.ASTClassParser;

public abstract class DefaultFactory implements ASTStatementFactory {

  /**
   * caseFalse may be null, and DefaultIfStatement then leaves out the else block; caseTrue may
   * also be null, giving an empty block.
   */
  public ASTIfStatement makeIfStatement(ASTStatement condition, ASTStatement caseTrue, ASTStatement caseFalse){
    return (ASTIfStatement) new DefaultIfStatement(condition, caseTrue, caseFalse).setContext(context());
  }

  public ASTSwitchStatement makeSwitchStatement(ASTStatement condition) {
    // Cases are added to the returned switch node afterwards; only the condition is set here.
    return (ASTSwitchStatement)new DefaultSwitchStatement(condition).setContext(context());
  }

  public ASTWhileStatement makeWhileStatement(ASTStatement condition, ASTStatement body) {
    return (ASTWhileStatement)new DefaultWhileStatement(condition, body).setContext(context());
  }

  /**
   * The init, condition and increment are rendered inline in the loop header without null checks,
   * so all three must be present; only body may be null.
   */
  public ASTForStatement makeForStatement(ASTStatement init,
                                            ASTStatement condition,
                                            ASTStatement increment,
                                            ASTStatement body) {
    return (ASTForStatement) new DefaultForStatement(init, condition, increment, body).setContext(context());
  }

  /**
   * Subclasses override this to change the loop keyword; CSStatementFactory returns its foreach
   * variant.
   */
  public ASTForEachStatement makeForEachStatement(ASTVariable variable, ASTStatement collection, ASTStatement body) {
    return (ASTForEachStatement)
      new DefaultForEachStatement(variable, collection, body).setContext(context());
  }

  public ASTOperatorStatement makeOperatorStatement(ASTStatement leftValue, ASTOperatorStatement.ASTOperatorType operator, ASTStatement rightValue) {
    return (ASTOperatorStatement)
      new DefaultOperatorStatement(leftValue, operator, rightValue).setContext(context());
  }

  /**
   * asignReturnValueTo may be null, which gives a bare new expression with no assignment.
   */
  public ASTNewStatement makeNew(String className, String asignReturnValueTo, String[] parameters) {
    return (ASTNewStatement)new DefaultNewStatement(className, asignReturnValueTo, parameters).setContext(context());
  }

  public ASTCastStatement makeCastStatement(String castToType, ASTStatement statement) {
    return (ASTCastStatement)new DefaultCastStatement(castToType, statement).setContext(context());
  }

  public ASTVariableDeclarationStatement makeVariableDeclarationStatement(ASTVariable variable, ASTStatement initialValue) {
    return (ASTVariableDeclarationStatement)
      new DefaultVariableDeclarationStatement(variable, initialValue).setContext(context());
  }

  /**
   * Uses the base ASTReturnStatement directly, since there is no Default subclass for returns.
   */
  public ASTReturnStatement returnStatement(ASTStatement value) {
    return (ASTReturnStatement)new ASTReturnStatement(value).setContext(context());
  }

  public ASTComment makeComment(String text) {
    return (ASTComment) new DefaultComment(text).setContext(context());
  }
  /**
   * Primitive type nodes are anonymous ASTType instances whose no-argument generateCode returns a
   * fixed token.
   */
  public ASTType integerType() {
    return (ASTType) new ASTType(){
      public String generateCode() {
        return "int";
      }
    }.setContext(context());
  }

  public ASTType doubleType() {
    return (ASTType) new ASTType(){
      public String generateCode() {
        return "double";
      }
    }.setContext(context());
  }

  /**
   * Keyword nodes ignore the indent they are given and emit only the bare word, so they can be
   * used inside expressions.
   */
  public ASTStatement thisStatement() {
    return new ASTStatement(){
      public String generateCode(int indent) {
        return "this";
      }
    }.setContext(context());
  }

  /**
   * CSStatementFactory overrides this to emit base instead.
   */
  public ASTStatement superStatement() {
    return new ASTStatement(){
      public String generateCode(int indent) {
        return "super";
      }
    }.setContext(context());
  }

  public ASTStatement nullStatement() {
    return new ASTStatement(){
      public String generateCode(int indent) {
        return "null";
      }
    }.setContext(context());
  }

  /**
   * Each language must supply its own class parser, which is why this factory is abstract.
   */
  public abstract ASTClassParser makeClassParser();
}
