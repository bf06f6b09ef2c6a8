/*
 * Names C# as the language for nodes that carry this context and sets method indentation to two
 * levels.
 */
package ast.cs;

import ast.base.ASTContext;
import ast.base.ASTProgramingLanguage;

public class CSContext extends ASTContext{
  public ASTProgramingLanguage lang() { return ASTProgramingLanguage.cs; }
  public int defaultMethodIndent() { return 2; }
}
