/*
 * Renders a complete C# source file: one using line for each included package, then one for each
 * included file, then a namespace block whose body is generated one indent deeper.
 */
package ast.cs;

import ast.base.ASTFile;
import ast.base.ASTStatement;

public class CSFile extends ASTFile {

  public CSFile(String namespaceName, ASTStatement body) {
    super(namespaceName, body);
  }

  public String generateCode(int indent) {
    String code ="";
    // Either list may be null, and its using lines are then skipped.
    if(includedPackages() != null) {
      for(String incPackage: includedPackages()) {
        code += tabs(indent) + "using " + incPackage + ";\n";
      }
    }

    if(includedFiles() != null) {
      for(String incFile: includedFiles()) {
        code += tabs(indent) + "using " + incFile + ";\n";
      }
    }

    code += tabs(indent) + "namespace " + namespaceName() + beginBlock(indent);
    code += body().generateCode(indent+1);
    return code + endBlock(indent);
  }


}
