/*
 * Java identifiers: every name is inherited unchanged from the defaults.
 */
package ast.abasim.context;

public class JavaDomainIdentifiers extends DefaultDomainIdentifiers {
  
}
