package diagram.nodes.agent;

import diagram.context.IDiagramCanvas;
import diagram.nodes.DiagramNode;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import model.protocol.AgentProtocol;
import model.protocol.SimComponentProtocol;

import org.piccolo2d.nodes.PPath;

/**
 * Main node class that will represent the agents in the simulation diagram
 */
public class AgentNode extends DiagramNode {

	// Agent detail
	private AgentDetailNode _detail;
	
	// Agent detail node scale with respect to the agent it represents!
	private double _componentScale;
	
	// Constructors
	public AgentNode(SimComponentProtocol model, IDiagramCanvas parent, String name, Rectangle2D bounds)
	{
		// The detail node is built lazily by detail(); the component scale starts at 0.16.
		super(model, parent, name, bounds);
		_componentScale = 0.16;
		_detail = null;
	}

	// Methods
	@Override public void redrawShape(double width, double height)
	{
		// Ignore redraw when hidden
		if (!getVisible()) return;
	
		super.redrawShape(width, height);
		setMainShape(PPath.createEllipse(0.0, 0.0, width, height));
		// Fixed green fill and dark green stroke; subclasses can override these after calling
		// super.
		setColour(new Color(0.6f, 0.9f, 0.6f));
		setStrokeColour(new Color(0.05f, 0.4f, 0.05f));
		
		// Write the name of the agent
		setText(text());
		
		// Keep the detail node's size in step
		if (_detail != null)
			_detail.resetSize();
		
		// Update reference labels
		if (isReference()) {
			// Removed before being re-added so a redraw doesn't leave two labels.
			removeReferenceLabel();
			addReferenceLabel();
		}
	}
	
	@Override public void setText(String text)
	{
		super.setText(text);
	}
	
	public AgentDetailNode detail() {
		// The first call builds the detail node without adding it to the parent; later calls
		// re-add the existing one instead of making another.
		if (_detail == null)
			_detail = new AgentDetailNode(this);
		else
			parent().addChild(_detail);
		return _detail;
	}
	
	public void setDetail(AgentDetailNode detail) { _detail = detail; }
	
	@Override public AgentProtocol model() { return (AgentProtocol)super.model(); }

	public double componentScale() { return _componentScale; }
	public void setComponentScale(double scale) { _componentScale = scale; }
	
}
