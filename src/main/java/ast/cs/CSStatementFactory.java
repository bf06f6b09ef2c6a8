/*
 * Builds C# syntax nodes. Each node-building method constructs the C# variant of a node and
 * attaches the one CSContext this factory owns, so the nodes it makes share that context.
 * Statement kinds not overridden here come from DefaultFactory, which attaches the same object
 * through context().
 */
package ast.cs;

import ast.base.ASTClass;
import ast.base.ASTConstantStatement;
import ast.base.ASTConstructor;
import ast.base.ASTContext;
import ast.base.ASTFile;
import ast.base.ASTForEachStatement;
import ast.base.ASTMethod;
import ast.base.ASTProperty;
import ast.base.ASTStatement;
import ast.base.ASTVariable;
import ast.defaultLang.DefaultFactory;
import ast.parser.ASTClassParser;
import ast.parser.cs.CSClassParser;

public class CSStatementFactory extends DefaultFactory {

  /**
   * One context per factory instance: context() and the setContext calls in this class all hand
   * out this same object.
   */
  private CSContext _context = new CSContext();

  public ASTContext context() { return _context; }

  public ASTFile makeFile(String namespaceName, ASTStatement body) {
    return (ASTFile) new CSFile(namespaceName, body).setContext(_context);
  }

  /**
   * The superclass arrives only as a name, so it is wrapped in a new CSClass with no superclass of
   * its own; CSClass.generateHeader reads only its name. A null name leaves the class with no
   * superclass.
   */
  public ASTClass makeClass(String name, String superclass) {
    return (ASTClass) new CSClass(name,
        superclass == null ? null : new CSClass(superclass, null)
       ).setContext(_context);
  }

  public ASTConstructor makeConstructor(String type, ASTVariable[] params, String[] superclassParameters) {
    return (ASTConstructor) new CSConstructor(type, params, superclassParameters).setContext(_context);
  }

  public ASTMethod makeMethod(String name, String returnType, ASTVariable[] params) {
    return (ASTMethod) new CSMethod(name, returnType, params).setContext(_context);
  }

  public ASTProperty makeProperty(String name, String type) {
    return (ASTProperty) new CSProperty(name, type).setContext(_context);
  }

  /**
   * This method returns the concrete CSMethodCallStatement type rather than a base type.
   */
  public CSMethodCallStatement makeMethodCallStatement(String object, String methodName, String asignTo, String[] parameters) {
    return ( CSMethodCallStatement )new CSMethodCallStatement(object, methodName, asignTo, parameters).setContext(_context);
  }

  public ASTForEachStatement makeForEachStatement(ASTVariable variable, ASTStatement collection, ASTStatement body) {
    return (ASTForEachStatement) new CSForEachStatement(variable, collection, body).setContext(_context);
  }

  /**
   * The parameter order differs: this method takes type then name, but CSConstant's constructor
   * takes name then type.
   */
  public ASTConstantStatement makeConstant(String type, String name, String value) {
    return (ASTConstantStatement) new CSConstant(name, type, value).setContext(_context);
  }

  /**
   * The parser is returned without a context attached, unlike the nodes.
   */
  public ASTClassParser makeClassParser() {
    return new CSClassParser();
  }

  /**
   * Replaces DefaultFactory's super keyword with C#'s base; the node ignores indentation.
   */
  public ASTStatement superStatement() {
    return new ASTStatement(){
      public String generateCode(int indent) {
        return "base";
      }
    }.setContext(context());
  }


}
