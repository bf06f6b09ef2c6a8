/*
 * Builds the expanded view of an agent: an ellipse with the agent's size, position and colours, a
 * centred title and a ReasonerNode, all held as children of one node. The node also serves as the
 * canvas its children draw on. It passes zoom, pan and view queries up to the agent's parent
 * canvas and converts points between the two spaces by the agent's x and y. AgentNode.redrawShape
 * calls resetSize to keep this view in step with the agent.
 */
package diagram.nodes.agent;

import diagram.context.DiagramElement;
import diagram.context.IDiagramCanvas;
import diagram.context.TextNode;
import diagram.nodes.DiagramNode;

import gui.Appearance;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.piccolo2d.PNode;
import org.piccolo2d.activities.PActivity;
import org.piccolo2d.nodes.PPath;
import org.piccolo2d.util.PBounds;

public class AgentDetailNode extends DiagramElement implements IDiagramCanvas
{

	// Members
	private TextNode 		_agentName;
	/**
	 * The reasoner child, created in loadReasoner; it is null until then, which resetSize checks.
	 */
	private ReasonerNode 	_manager;
	private AgentNode 		_myAgent;
	
	public AgentDetailNode(AgentNode myAgent)
	{
		super(myAgent.model(), myAgent.parent());
		
		_myAgent = myAgent;
		// Sizing must come first, because loadTitle and loadReasoner place their nodes using
		// width() and height().
		resetSize();
		setPickable(false);
		setChildrenPickable(true);
		loadTitle();
		loadReasoner();
	}

	public void resetSize()
	{
		double width = _myAgent.width();
		double height = _myAgent.height();
		
		// Remove all the internals
		for (PPath shape : _shapes) {
			shape.removeFromParent();
		}
		_shapes.clear();
		
		// Reset size
		setBounds(new PBounds(0.0, 0.0, width, height));
		setOffset(_myAgent.x(), _myAgent.y());
		
		// Make shape
		PPath mainShape = PPath.createEllipse(0.0, 0.0, width(), height());
		DiagramNode.setColourGradient(_myAgent.colour(), mainShape);
		mainShape.setStroke(Appearance.strokeWithSize(2.0f));
		mainShape.setStrokePaint(_myAgent.strokeColour());
		_shapes.add(mainShape);
		
		// Insert into the detail node
		addChild(mainShape);
		// Add manager back in
		if (_manager != null)
			addChild(_manager);
		// As with the manager above, re-adding moves the title to the end of the child list so it
		// paints over the new ellipse; on the first call from the constructor both are still null
		// and are skipped.
		if (_agentName != null)
			addChild(_agentName);
	}

	public void shrink(PActivity.PActivityDelegate animationDelegate)
	{
		// No shrink animation runs: the delegate is told at once that the activity finished, with
		// no activity passed.
		animationDelegate.activityFinished(null);
	}
	
	public void expand()
	{
		setOffset(_myAgent.getOffset());
	}
	
	// 
	// Methods - IDiagramCanvas
	//
	@Override public long id() { return _myAgent.model().internalId(); }
	@Override public PNode layer() { return this; }
	@Override public PNode removeChild(PNode child) { return super.removeChild(child); }
	@Override public List<PNode> children() { return getChildrenReference(); }
	@Override
	public void zoomTo(DiagramNode node) {
		parent().zoomTo(node);
	}
	@Override
	public void zoomFrom(DiagramNode node) {
		parent().zoomFrom(node);
	}
	@Override
	public void panTo(Point2D point)
	{
		parent().panTo(point);
	}
	@Override
	public Rectangle2D viewBounds() {
		return parent().viewBounds();
	}

	@Override
	public Point2D toLocal(Point2D global) {
		// Subtracts the agent's position and truncates to int; for example, global (150.7, 80.2)
		// with the agent at (100, 50) gives (50, 30).
		return new Point(
			(int)(global.getX() - _myAgent.x()), 
			(int)(global.getY() - myAgent().y())
		);
	}
	
	@Override
	public Point2D toGlobal(Point2D local) {
		return new Point(
			(int)(local.getX() + _myAgent.x()), 
			(int)(local.getY() + myAgent().y())
		);
	}

	@Override
	public Rectangle2D toLocal(Rectangle2D global) {
		// The origin is truncated to int before conversion, while width and height pass through
		// unchanged.
		Point2D local = toLocal(new Point(
			(int)(global.getX()), 
			(int)(global.getY())
		));
		return new PBounds(local.getX(), local.getY(), global.getWidth(), global.getHeight());
	}

	@Override
	public Rectangle2D toGlobal(Rectangle2D local) {
		Point2D global = toGlobal(new Point(
			(int)(local.getX()), 
			(int)(local.getY())
		));
		return new PBounds(global.getX(), global.getY(), local.getWidth(), local.getHeight());
	}
	
	public AgentNode myAgent() { return _myAgent; }
	public ReasonerNode reasoner() { return _manager; }
	@Override
	public double componentScale() { return _myAgent.componentScale(); }
	public String name() { return _myAgent.model().name(); }
	
	//
	// Methods
	//
	private void loadReasoner()
	{
		// Give the reasoner default bounds if none are stored
		if (_myAgent.model().managerBounds() == null) {
			// Centres a 200 by 160 box, scaled by componentScale, with its top at one seventh of
			// the height; width 700, height 700 and scale 0.16 give (334, 100, 32, 25).
			_myAgent.model().setManagerBounds(new PBounds(
				(int)((width() / 2.0) - (100 * _myAgent.componentScale())), 
				(height() / 7.0), 
				(int)(200 * _myAgent.componentScale()), 
				(int)(160 * _myAgent.componentScale())));
		}
		
		// ReasonerNode reads managerBounds in its constructor, so the default above has to be
		// stored first.
		_manager = new ReasonerNode(_myAgent, this);
		_manager.setScale(_myAgent.componentScale());
		addChild(_manager);
	}
	
	private void loadTitle()
	{
		// Add the agent name
		_agentName = new TextNode(this, "");
		_agentName.setSelectable(false);
		
		_agentName.setFont(Appearance.agentDetailTitleFont());
		setTitle(_myAgent.model().name());
		addChild(_agentName);
	}
	
	public void setTitle(String title) {
		// The title is centred horizontally using the text node's width, with its top at 8% of
		// this node's height; for example, width 500 and text width 100 give x 200.
		_agentName.setText(title);
		_agentName.setBounds(
				(width() - _agentName.getWidth()) / 2,
				height() * 0.08,
				_agentName.getWidth(),
				_agentName.getHeight());
	}
}
