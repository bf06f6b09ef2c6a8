/*
 * C# identifiers: the defaults, except that the id list is named "SimId".
 */
package ast.abasim.context;

public class CSDomainIdentifiers extends DefaultDomainIdentifiers {
  @Override
  public String idListName() {
    return "SimId";
  }
}
