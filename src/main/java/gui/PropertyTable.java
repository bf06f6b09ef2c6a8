/*
 * CustomTable that keeps a CoreController, supplied through setCore, for subclasses to use.
 */
package gui;

import controller.CoreController;

public class PropertyTable extends CustomTable{

    protected CoreController _core;
    
    public PropertyTable(){
        super();
    }
    
    public void setCore(CoreController core){_core = core;}
}
