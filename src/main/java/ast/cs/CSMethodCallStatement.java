/*
 * Produces Java-style method call statements, but capitalizes the method name before it reaches
 * the Java renderer, e.g. count becomes Count.
 */
package ast.cs;

import ast.java.JavaMethodCallStatement;

import util.Util;

public class CSMethodCallStatement extends JavaMethodCallStatement {

  public CSMethodCallStatement(String object, String methodName, String asignTo, String[] parameters) {
    super(object, Util.capitalize(methodName), asignTo, parameters);
  }
}
