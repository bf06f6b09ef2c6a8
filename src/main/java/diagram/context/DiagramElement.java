/*
 * Base Piccolo node for anything drawn on a diagram canvas, tying a model element to its shapes
 * and its text label. Each element adds itself to its IDiagramCanvas on construction, and its
 * children are not pickable, so clicks land on the element itself. Subclasses fill _shapes;
 * selection and stroke colour changes restyle every path in that list. The label is a TextNode
 * created on the first setText call; it becomes a child of the element, or a sibling on the canvas
 * if a subclass overrides shouldAddTextNodeToParent. Each name change is also pushed into the
 * model.
 */
package diagram.context;

import gui.Appearance;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;

import model.ComponentType;
import model.protocol.SimElementProtocol;

import org.piccolo2d.PNode;
import org.piccolo2d.nodes.PPath;

import util._Operation;

public abstract class DiagramElement extends PNode
{
    private SimElementProtocol _model;
    private IDiagramCanvas _parent = null;
    protected TextNode _text = null;
    protected List<PPath> _shapes = null;
    protected Color _strokeColour = Color.black;
    protected boolean _isSelected = false;

    public DiagramElement(SimElementProtocol model, IDiagramCanvas parent)
    {
        _model = model;
        _parent = parent;
        // The element is on the canvas before any subclass constructor body runs.
        _parent.addChild(this);
        _shapes = new LinkedList<>();
        setChildrenPickable(false);
    }

    public DiagramElement(SimElementProtocol model, IDiagramCanvas parent,
        int index)
    {
        _model = model;
        _parent = parent;
        // The index variant places the element at a given position among the layer's children,
        // which sets its drawing order.
        _parent.addChild(index, this);
        _shapes = new LinkedList<>();
        setChildrenPickable(false);
    }

    public ComponentType type()
    {
        return model().type();
    }


    public IDiagramCanvas parent()
    {
        return _parent;
    }

    /**
     * Removes the diagram node from its parent (if any) and adds it as a child of the
     * given canvas and updates its parent attribute.
     * 
     * @param canvas
     */
    public void addAsChild(IDiagramCanvas canvas)
    {
        _parent = canvas;
        // addChild takes the node from its old parent first, so the new parent is set after it.
        canvas.addChild(this);
        // The Piccolo parent is set to the canvas layer so it matches the canvas that now owns the
        // element.
        setParent(canvas.layer());

        // text() returns an empty string rather than null, so this branch runs on every call and
        // creates a TextNode if none exists; setText also re-attaches the label to the new canvas.
        if (text() != null)
        {
            setText(text());
        }
    }

    protected Stroke _strokeCache = null;
    protected Stroke _selectedStrokeCache = null;

    /**
     * The default stroke of nodes.
     * 
     * @return Stroke
     */
    protected Stroke stroke()
    {
        // Built once on first use and reused; selectedStroke does the same with width 3 instead of
        // 2.
        if (_strokeCache == null)
        {
            _strokeCache = Appearance.strokeWithSize(2.0f);
        }
        return _strokeCache;
    }

    /**
     * The stroke used to draw elements that have been selected.
     * 
     * @return Stroke
     */
    protected Stroke selectedStroke()
    {
        if (_selectedStrokeCache == null)
        {
            _selectedStrokeCache = Appearance.strokeWithSize(3.0f);
        }
        return _selectedStrokeCache;
    }

    public void setSelected(boolean isSelected)
    {
        // Paths are only restyled when the state actually changes, so repeated calls with the same
        // value do no drawing work.
        if (isSelected != _isSelected)
        {
            for (PPath path : _shapes)
            {
                if (isSelected)
                {
                    path.setStroke(selectedStroke());
                    path.setStrokePaint(Appearance.selectionColour);
                } else
                {
                    path.setStroke(stroke());
                    // Deselecting restores the element's own colour, so a colour set with
                    // setStrokeColour comes back after selection ends.
                    path.setStrokePaint(_strokeColour);
                }
            }
        }
        _isSelected = isSelected;
    }

    public boolean isSelected()
    {
        return _isSelected;
    }

    public Color strokeColour()
    {
        return _strokeColour;
    }

    public Color textColour(TextNode textNode)
    {
        return strokeColour();
    }

    public void setStrokeColour(Color colour)
    {
        _strokeColour = colour;
        // Every path is recoloured at once, whether or not the element is currently selected.
        for (PPath path : _shapes)
        {
            path.setStrokePaint(colour);
        }
    }

    public String text()
    {
        return _text != null ? _text.getText() : "";
    }

    public void setText(String name)
    {
        if (_text != null)
        {
            _text.setText(name);
        } else
        {
            // The font is chosen only when the node is first created; later calls keep the
            // existing font.
            _text = new TextNode(this, name);
            _text.setFont(textFont());
        }
        if (shouldAddTextNodeToParent())
        {
            // When the label is a sibling on the canvas, it is raised above the element so the
            // element does not hide it.
            parent().addChild(_text);
            _text.raiseAbove(this);
        } else
        {
            addChild(_text);
        }
        if (_model != null)
        {
            _model.setName(name);
        }
    }

    /**
     * 
     * @return Font the font to use for the text node
     */
    public Font textFont()
    {
        // The default size is scaled by the canvas scale and truncated, but never below 1: a size
        // of 10 at a scale of 0.05 gives 0, which becomes 1.
        int fontSize = Math.max(1, (int) (Appearance.defaultDiagramElementFontSize * parent().componentScale()));
        return Appearance.diagramElementFont(fontSize);
    }

    /**
     * @return boolean Indicates whether the text node is a child of the diagram element or a sibling 
     * of the diagram element (i.e. a child of the canvas)
     */
    protected boolean shouldAddTextNodeToParent()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.piccolo2d.PNode#removeFromParent()
     */
    public void removeFromParent()
    {
        super.removeFromParent();
        if (shouldAddTextNodeToParent())
        {
            // A label living on the canvas is not a child of this node, so it has to be removed
            // separately.
            parent().removeChild(_text);
        }
    }

    public SimElementProtocol model()
    {
        return _model;
    }

    public void setModel(SimElementProtocol model)
    {
        _model = model;
    }

    public double textRotation()
    {
        if (_text == null)
        {
            return 0;
        } else
        {
            // Piccolo rotation in radians is turned into degrees measured the other way round: a
            // rotation of pi/2 (90 degrees) reads as 270, and -pi/2 reads as 90.
            return (360 - (_text.getRotation() / Math.PI) * 180) % 360;
        }
    }

    public void setTextRotation(double rotation)
    {
        if (_text != null)
        {
            // HACK
            _text.rotateAboutPoint(
                (360 - rotation) * Math.PI / 180 - _text.getRotation(),
                _text.getBounds().getCenter2D());
        }
    }

    public int textSize()
    {
        // A text node must exist, which means setText has been called at least once.
        return _text.getFont().getSize();
    }

    public void setTextSize(int textSize)
    {
        Point2D center = _text.getBounds().getCenter2D();
        // Scaled by this node's own scale, not the canvas scale, and kept at least 1.
        int fontSize = Math.max(1, (int) (textSize * getScale()));
        _text.setFont(Appearance.diagramElementFont(fontSize));
        // Re-centres the resized label on its old centre: with centre (50, 20) and new size 30x10
        // the origin becomes (35, 15).
        _text.setBounds(_text.getBounds().setOrigin(
            center.getX() - (_text.getBounds().getWidth() / 2),
            center.getY() - (_text.getBounds().getHeight() / 2)));

    }

    public void redrawText()
    {
        setText(text());
    }

    public double x()
    {
        return getOffset().getX();
    }

    public double y()
    {
        return getOffset().getY();
    }

    public double width()
    {
        return getWidth();
    }

    public double height()
    {
        return getHeight();
    }

    public void translate(double dx, double dy)
    {
        // Moves by adding to the current offset rather than changing the bounds.
        double x = getOffset().getX() + dx;
        double y = getOffset().getY() + dy;
        setOffset(x, y);
    }

    public void setOffset(Point2D point)
    {
        setOffset(point.getX(), point.getY());
    }

    public boolean setBounds(Rectangle2D newBounds)
    {
        // Splits the rectangle into the four-argument Piccolo call so both forms behave the same.
        return setBounds(newBounds.getX(), newBounds.getY(), newBounds.getWidth(), newBounds.getHeight());
    }

    protected <T> void nvl(T obj, _Operation<T> op)
    {
        // Runs the operation only when the object is non-null; null input is ignored without
        // error.
        if (obj != null)
        {
            op.execute(obj);
        }
    }
}
