/*
 * Titled panel labelled Properties whose content is a single PropertyTable, returned by
 * propertyTable().
 */
package gui;

import gui.sub.TitlePanel;

public class PropertyPanel extends TitlePanel {
    
    private PropertyTable _propertyTable;
    
    public PropertyPanel(){
        super("  Properties");
        _propertyTable = new PropertyTable();
        setContentPanel(_propertyTable);
    }
    
    public PropertyTable propertyTable() { return _propertyTable; }
}
