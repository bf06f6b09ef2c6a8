package diagram.context;

import controller.sub.Selectable;

import org.piccolo2d.nodes.PText;

/**
 * Text that displays a diagram node's text (the label).
 * <p>
 * Handles selection for the diagram node.
 */
public class TextNode extends PText implements Selectable
{
    private boolean _isSelectable;

    private DiagramElement _myElement;

    /**
     * Create a new TextNode.
     * 
     * @param myElement
     * @param text
     */
    public TextNode(DiagramElement myElement, String text)
    {
        super(text);
        _myElement = myElement;
        // Labels start selectable.
        _isSelectable = true;
    }

    /**
     * Returns the node whose text I represent.
     * 
     * @return Returns the my node.
     */
    public DiagramElement myElement()
    {
        return _myElement;
    }

    public void setSelected(boolean isSelected)
    {
        // When unselectable, selection calls are ignored, but isSelected still reports the
        // element's state.
        if (_isSelectable)
        {
            _myElement.setSelected(isSelected);
            // Repainted after the element changes, so the colour follows textColour for the new
            // state.
            this.setTextPaint(_myElement.textColour(this));
        }
    }

    public boolean isSelected()
    {
        // Selection is stored on the element, so the label and the element always agree.
        return _myElement.isSelected();
    }

    public void setSelectable(boolean isSelectable)
    {
        _isSelectable = isSelectable;
    }

    public boolean isSelectable()
    {
        return _isSelectable;
    }

    public DiagramElement element()
    {
        return _myElement;
    }

    public double width()
    {
        return getWidth();
    }

    public double height()
    {
        return getHeight();
    }
}
