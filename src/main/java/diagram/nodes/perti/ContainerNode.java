/*
 * Draws a rounded border around an agent's petri net, with a bold title centred over it. The
 * border is sized to the bounds of the agent's subcomponents and transitions, plus padding. The
 * constructor registers the node as the container of the agent's petri model and then sizes it
 * once. Later calls to updateSize(true) also slide external petri places that have an arc, so they
 * follow whichever edge of the border moved.
 */
package diagram.nodes.perti;

import diagram.context.IDiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;

import gui.Appearance;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.List;

import model.nil.NullSimComponent;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.protocol.AssistantProtocol;
import model.protocol.SimComponentProtocol;

import org.piccolo2d.nodes.PPath;
import org.piccolo2d.util.PBounds;

import util.Util;

public class ContainerNode extends DiagramNode {
		
	private AgentProtocol _myAgent; 
	
	public ContainerNode(AgentProtocol myAgent, String title, IDiagramCanvas parent) {
		// A NullSimComponent and an empty Rectangle are passed because the real size and position
		// come from updateSize below.
		super(new NullSimComponent(), parent, title, new Rectangle());
			
		_myAgent = myAgent;		
		
		_myAgent.petriModel().setContainer(this);
		
		// The container is neither selectable nor pickable, so input events go to the nodes it
		// encloses.
		setSelectable(false);
		setChildrenPickable(false);
		setPickable(false);
		
		// Passing false means external places are not moved, since there is no earlier size to
		// measure a shift against.
		updateSize(false);
	}
		
	@Override
	public void redrawShape(double width, double height) {
		super.redrawShape(width, height);
			
		PPath border = PPath.createRoundRectangle(0, 0, width, height, 120, 120);
		// Colour 0 with alpha enabled is fully transparent, so only the outline is drawn over the
		// enclosed nodes.
		border.setPaint(new Color(0, true));
		setMainShape(border);
		
		setText(text());
	}
	
	public void updateSize() {
		updateSize(true);
	}
	
	public void updateSize(boolean updateExternalComponents) {
		// The old left edge and width are kept so the shift of each edge can be measured after
		// resizing.
		double originalX = x();
		double originalWidth = width();
		
		Rectangle2D bounds = calculateBounds();
		redrawShape(bounds.getWidth(), bounds.getHeight());
		setOffset(bounds.getX(), bounds.getY());
		
		setText(text());
		
		List<SimComponentProtocol> components = Util.join(_myAgent.subcomponents(), 
				_myAgent.petriModel().agentReferences(), _myAgent.petriModel().absorbtions());
		
		if(updateExternalComponents) {
			for(SimComponentProtocol c : components) {
				if(c.type().isExternalPetriPlace() && !c.arcs().isEmpty() && !c.isRemoved()) {
					DiagramNode node = ViewModel.model().nodeViewWithId(c.internalId());
					ArcProtocol arc = c.arcs().iterator().next();
					// A place that is the destination of its first arc follows the right edge; a
					// source follows the left edge. For example, going from x 100 width 500 to x
					// 80 width 560 moves the right edge from 600 to 640, a shift of +40, and the
					// left edge by -20.
					if(c == arc.destination()) {
						node.offset(x() + width() - (originalX + originalWidth), 0);
					} else if(c == arc.source()) {
						node.offset(x() - originalX, 0);
					}		
					// The moved view's bounds are written back to the model so the two stay in
					// step.
					c.setBounds(node.model().bounds());
				}
			}
		}
	}
	
	private Rectangle2D calculateBounds() {
		int minX = Integer.MAX_VALUE,
				maxX = Integer.MIN_VALUE, 
				minY = Integer.MAX_VALUE, 
				maxY = Integer.MIN_VALUE;
		
		List<AssistantProtocol> places = Util.join(_myAgent.subcomponents(), 
				_myAgent.petriModel().transitions());
					
		for(AssistantProtocol component : places) {
			if(!component.type().isExternalPetriPlace() && !component.isRemoved()) {
				// The int casts drop fractional coordinates before the extremes are taken.
				minX = Math.min(minX, (int)component.bounds().getMinX());
				maxX = Math.max(maxX, (int)component.bounds().getMaxX());
				minY = Math.min(minY, (int)component.bounds().getMinY());
				maxY = Math.max(maxY, (int)component.bounds().getMaxY());
			}
		}
		
		// If no component qualified, the minimum is still at its starting value, so a default area
		// of 200..700 by 100..800 is used.
		if(minX == Integer.MAX_VALUE) { 
			minX = 200;
			maxX = 700;
			minY = 100;
			maxY = 800;
		}
		
		int padding = 80;
		
		// The box gets 80 px of padding on every side: components spanning x 200..700 give x 120
		// and width 660.
		return new PBounds(minX - padding, minY - padding, maxX - minX + padding * 2, maxY - minY + padding * 2);
	}
	
	public void setText(String text) {
		super.setText(text);
		
		// The title is centred across the width; for example, width 660 and text width 200 gives
		// x() + 230. It is lifted from y() by half of the height plus 1.2 text heights.
		_text.setOffset(x() + (width() - _text.width()) / 2.0, 
				y() - (height() + _text.height() * 1.2) / 2.0);
	}
			
	@Override
	protected boolean shouldAddTextNodeToParent() {
		return true;
	}
	
	@Override
	public Font textFont() {
		return Appearance.boldFont(32);
	}
	
	public AgentProtocol myAgent() {
		return _myAgent;
	}
}
