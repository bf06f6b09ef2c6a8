/*
 * Contract for sources that fill a CustomTable once and refresh it later.
 */
package datasource.property;

import gui.CustomTable;

public interface TableDataSource {
	public void setupTable(CustomTable table);
	public void updateTable(CustomTable table);
}
