package controller.sub;

import diagram.context.DiagramElement;

/**
 * Specifies API for objects which can be selected/deselected
 */
public interface Selectable {
	/**
	 * Sets this "selected-able" selected.
	 */
	public void setSelected(boolean selected);
	/**
	 * True if this "selected-able" is currently selected.
	 */
	public boolean isSelected();
	/**
	 * Sets whether this "selected-able" can be selected.
	 */
	public void setSelectable(boolean selectable);
	/**
	 * True if this "selected-able" can be selected.
	 */
	public boolean isSelectable();
	/**
	 * Diagram element which holds this "selected-able"
	 */
	public DiagramElement element();
	
}
