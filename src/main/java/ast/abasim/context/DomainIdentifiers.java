/*
 * Names the generators use for base types and id identifiers.
 */
package ast.abasim.context;

public interface DomainIdentifiers {
  
  String simulation();
  String agent();
  String dynamicAgent();
  String commonAgent();
  String idListName();
  String simId();
}
