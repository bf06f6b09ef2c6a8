/*
 * Default type and identifier names for generated simulation code, plus holders for an id-list
 * generator and an Mc generator that are set from outside.
 */
package ast.abasim.context;

import ast.abasim.IdGenerator;
import ast.abasim.McGenerator;

public abstract class DefaultDomainIdentifiers implements DomainIdentifiers {
  
  /**
   * Null until setIdList or setMcList is called; each language keeps one identifiers instance in
   * its enum constant, so values set here are shared by every user of that language.
   */
  private IdGenerator _idList;
  private McGenerator _mcList;
  
  @Override
  public String simulation() {
    return "Simulation";
  }

  @Override
  public String agent() {
    return "Agent";
  }

  @Override
  public String dynamicAgent() {
    return "DynamicAgent";
  }

  @Override
  public String commonAgent() {
    return "CommonAgent";
  }
  
  public String messageForm() {
    return "MessageForm";
  }
  
  @Override
  public String idListName() {
    return "Id";
  }
  
  @Override
  public String simId() {
    return "id";
  }
  
  public IdGenerator idList() {
    return _idList;
  }

  public void setIdList(IdGenerator idList) {
    _idList = idList;
  }

  public McGenerator mcList() {
    return _mcList;
  }

  public void setMcList(McGenerator mcList) {
    _mcList = mcList;
  }
  
}
