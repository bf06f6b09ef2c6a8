/*
 * Shared mouse, keyboard and editing logic for diagram controllers. A press records the start
 * point and routes to nodeSelected or voidSelected. A drag moves the selection, moves the loose
 * end of a new arc, or grows the selection rectangle. A release selects what the rectangle covers
 * or the clicked item, places a component, or connects the arc being drawn. The core's side panel
 * choice picks the mode: none means selection, a sim component type means placement, a message
 * type means arc drawing. Edits set the updated flag, and setDiagram must be called before input
 * arrives.
 */
package controller;

import controller.sub.MouseObserverDelegate;
import controller.sub.Selectable;

import diagram.arcs.Arc;
import diagram.context.ControllNode;
import diagram.context.IDiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;
import diagram.nodes.agent.AgentNode;

import gui.Appearance;
import gui.NotificationCenter;

import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import model.ComponentType;
import model.nil.NullObject;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

import org.piccolo2d.PNode;
import org.piccolo2d.event.PInputEvent;
import org.piccolo2d.extras.util.PFixedWidthStroke;
import org.piccolo2d.nodes.PPath;
import org.piccolo2d.util.PBounds;
import org.piccolo2d.util.PDimension;

public abstract class BaseDiagramController extends BaseController implements MouseObserverDelegate {

	private IDiagramCanvas _diagram;
	
	/**
	 * Press point in diagram-local coordinates, used as the rectangle's fixed corner and for the
	 * drag threshold.
	 */
	private Point2D _mousePressPoint = null;
	/**
	 * A single rectangle per controller, moved between canvases by setDiagram and shown only after
	 * a drag on empty space.
	 */
	private PPath _selectionRect;
	/**
	 * Set by node drags and cleared on press, so a release after a drag keeps a group selection
	 * instead of reselecting one node.
	 */
	private boolean _isDraging;
	/**
	 * True from a press handled here until the next release, so drags whose press went elsewhere
	 * are ignored.
	 */
	private boolean _dragingStartetInDiagram = false;

	/**
	 * Arc being drawn from a node to the controll node that follows the mouse; both are null
	 * outside arc drawing.
	 */
	private Arc _newArc;
	private ControllNode _controllNode;
	
	private boolean _isUpdated;
	
	public BaseDiagramController(CoreController core) {
		super(core);
		
		_selectionRect = PPath.createRectangle(0,0,1,1);
        _selectionRect.setStroke(new PFixedWidthStroke(1.0f));
        _selectionRect.setStrokePaint(Appearance.selectionRectStrokeColour);
        _selectionRect.setPaint(Appearance.selectionRectColour);
        _selectionRect.setVisible(false);
	}
	
	///////////////   Node, Agent, Model, ...    ///////////////
	
	public abstract void loadModel();
	
	/**
	 * Each model not marked removed gets a node in the current diagram; the nodes are returned in
	 * input order.
	 */
	protected List<DiagramNode> loadComponents(Collection<? extends SimComponentProtocol> components) {
		List<DiagramNode> nodes = new LinkedList<DiagramNode>();
		
		for (SimComponentProtocol componentModel: components) {
			if (!componentModel.isRemoved())
				nodes.add(core().createNode(componentModel, diagram()));
		}
				
		return nodes;
	}
	
	/**
	 * Ordinary arcs are created and redrawn first, and multiarcs merge only after that. Common-arc
	 * offsets are reset for each pair as its arcs are prepared.
	 */
	protected void loadArcs(List<ArcProtocol> arcModels) {
		List<Arc> arcs = new LinkedList<Arc>();
		List<Arc> multiarcs = new LinkedList<Arc>();
		
		// prepare arcs
		for (ArcProtocol arcModel: arcModels) {
			Arc arc = createArc(arcModel);
			
			if (arc.type() == ComponentType.multiarc) {
				// mark up in multiarcs
				multiarcs.add(arc);
			} else {
				arc.source().resetCommonArcOffsets(arc.destination());
				arcs.add(arc);
			}
		}
		
		// draw
		for (Arc arc: arcs) {
			arc.redraw();
		}
		
		// merge arcs 
		for (Arc arc: multiarcs) {
			arc.mergeArcs();
		}
	}
	
	
	///////////////   MouseObserverDelegate    ///////////////
	
	@Override
	public void mousePressed(PInputEvent event) {
		_isDraging = false;
		_dragingStartetInDiagram = true;
		
		// selectionRect:
		prepareSelectionRect(diagram().toLocal(event.getPosition()));
		
		PNode node = event.getPickedNode();
		
		if (isDiagramNode(node))
				nodeSelected((DiagramNode) event.getPickedNode(), event);
		else 
			voidSelected(event);

		// keyboard focus so that key presses (e.g. delete) reach this controller
		event.getInputManager().setKeyboardFocus(event.getPath());
		event.setHandled(true);
	}
	
	@Override
	public void mouseDragged(PInputEvent event) {
		if (!_dragingStartetInDiagram) return;
		Point2D point = diagram().toLocal(event.getPosition());
		
		PNode node = event.getPickedNode();
		
		if (isDiagramNode(node))
			nodeDragged((DiagramNode) event.getPickedNode(), event);
		else if (	Math.abs(point.getX() - _mousePressPoint.getX()) > 2 ||
					Math.abs(point.getY() - _mousePressPoint.getY()) > 2)
			voidDragged(event);	
			
		event.setHandled(true);
	}
	
	@Override
	public void mouseReleased(PInputEvent event) {
		_dragingStartetInDiagram = false;
		
		// No side panel choice means selection mode; otherwise the release places a component or
		// ends an arc.
		if (core().sidePanelSelectionType() == null) {
			// SELECTION MODE
			if (_selectionRect.getVisible()) {
				// activate items in selection rectangle
				core().clearSelection();
				List<Selectable> selected = new LinkedList<Selectable>(); 
				// Only direct children of the diagram that are Selectable and intersect the
				// rectangle in local coordinates are selected, after the old selection is cleared.
				for (PNode node: diagram().children()) {
					if (node instanceof Selectable && 
						_selectionRect.intersects(diagram().toLocal(node.getGlobalBounds())))
						selected.add((Selectable)node);
				}
				
				core().select(selected);
				hideSelectionRect();
				
			} else {
				Selectable selected = null;
				PNode node = event.getPickedNode();
				
				if (node instanceof Selectable)
					selected = (Selectable) node;
				else if (node instanceof PPath && node.getParent() instanceof Selectable)
					selected = (Selectable) node.getParent();	
					
				if (selected != null)
					nodeReleased(selected, event);
			}	
		} else {
			// SIDEPANEL SELECTION MODE
			if (core().sidePanelSelectionType().isSimComponent())
				// ADDING COMPONENT
				createNodeAtPoint(core().sidePanelSelectionType(), 
						diagram().toLocal(event.getPosition()), _diagram);
			else if (core().sidePanelSelectionType().isMessage()) {
				// ADDING ARC
				if (_newArc != null) {
					// The destination is whatever node lies under the release point, possibly
					// null; connectArc then removes the arc.
					connectArc(_newArc, _newArc.source(), nodeAtPoint(diagram().toLocal(event.getPosition())));
				}
				// Arc drawing state is cleared whether or not the arc was connected, and the
				// placeholder end leaves the diagram.
				if (_controllNode != null) _controllNode.removeFromParent();
				_newArc = null;
				_controllNode = null;
			}
		}
		
		event.setHandled(true);
	}

	@Override
	public void keyPressed(PInputEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.VK_DELETE: // =127
		case KeyEvent.VK_BACK_SPACE: // =8
			// removes all selected items  
			for (Selectable selected: core().selected()) {
				if (isDiagramNode(selected.element())) {
					removeNode((DiagramNode)selected);					
				} else if (selected.element() instanceof Arc &&
						selected.element().type() != ComponentType.multiarc) {
					// ommit multiarcs see arcDoubleClick
					removeArc((Arc) selected.element());
				}
			}
			core().clearSelection();
			break;
		}
		
		if (event.isControlDown() || event.isMetaDown()) {
			switch (event.getKeyCode()) {
	
			case KeyEvent.VK_A:
				// select all nodes
				core().clearSelection();
				// Select-all takes nodes from the shared view model, not from this diagram's
				// children.
				for (DiagramNode node: ViewModel.model().nodeViews()) {
					core().select(node);
				}
				break;			
				
			// Shift with Z and the Y key both redo.
			case KeyEvent.VK_Z:
				if (event.isShiftDown())
					core().redo();
				else
					core().undo();
				break;
				
			case KeyEvent.VK_Y:
				core().redo();
				break;
				
			case KeyEvent.VK_C:
				core().copy();
				break;
				
			case KeyEvent.VK_V:
				core().paste();
				break;
			}
		}
		
		// Every key event is also passed on to the core, whatever was handled above.
		if (event.isKeyEvent())
			core().handleKeyEvent((KeyEvent)event.getSourceSwingEvent());
	}
	
	public void voidSelected(PInputEvent event) {
		core().clearSelection();
		// Clicking empty space in arc mode also leaves arc mode.
		if (isAddingArc()) core().sidePanelSelect(null);
	}

	public void voidDragged(PInputEvent event) {
		Point2D point = diagram().toLocal(event.getPosition());
		redrawSelectionRect(point);
		// Dragging on empty space drops any side panel choice, returning to selection mode.
		core().sidePanelSelect(null);
	}

	public abstract DiagramNode createNodeAtPoint(ComponentType nodeType, Point2D point, 
			IDiagramCanvas parent);
	
	public void removeNode(DiagramNode node) {
		_isUpdated = true;
		core().removeNode(node);
	}

	public void nodeSelected(DiagramNode node, PInputEvent event) {
		if (isAddingArc()) {
			// _newArc
			_controllNode = new ControllNode(_diagram,  diagram().toLocal(event.getPosition()));
			_newArc = createArc(core().sidePanelSelectionType(), node, _controllNode);
		}
		else  {
			// multi selection
			boolean isControlKeyDown = event.isControlDown() || event.isMetaDown();

			// A control or meta click toggles a node out of the selection. A plain click on an
			// unselected node replaces the selection, and nodes that are not selectable are never
			// added.
			if (node.isSelected()) {
				// remove node from selected when control key is down
				if (isControlKeyDown)
					core().deselect(node);
			} else {
				if (!isControlKeyDown)
					core().clearSelection();
				
				if (node.isSelectable())
					core().select(node);
			}
		}
	}

	public void nodeDragged(DiagramNode node, PInputEvent event) {
		_isUpdated = true;
		_isDraging = true;
		
		// The mouse delta in the node's coordinates moves either the arc's loose end or the whole
		// selection.
		PDimension translation = event.getDeltaRelativeTo(node);
		
		if (isAddingArc()) {
			// _newArc
			if (_controllNode != null)
				_controllNode.translate(translation.width, translation.height);	
		} else {
			core().translateSelection(translation);
		}
	}
	
	public boolean isNodeDoubleClick(Selectable node, PInputEvent event) {
		return  node instanceof DiagramNode && node.isSelected() && event.getClickCount() == 2;
	}

	public void nodeDoubleClick(DiagramNode node) {
		//extension point
	}

	public void nodeReleased(Selectable node, PInputEvent event) {
		// An arc double click is checked first, because it also arrives as a plain click.
		if (isArcDoubleClick(node, event)) {
			// double click produces also click event at the same time, therefore nodeReleased()
			arcDoubleClick((Arc)node.element());
		}
		else if (!_isDraging && !event.isControlDown() &&
				!event.isMetaDown() && node instanceof Selectable) {
			// avoid deactivation of group selection after mouse release
			// after drag
			core().clearSelection();
			core().select(node);
			
			if (isNodeDoubleClick(node, event))
				nodeDoubleClick((DiagramNode)node);
		}
	}
	
	/**
	 * Returns the first diagram child whose local bounds contain the point, so overlapping nodes
	 * resolve by child order; null if none.
	 */
	public DiagramNode nodeAtPoint(Point2D point) {
		for (Object node: _diagram.children()) {
			if (isDiagramNode(node)) {
				PBounds bounds = (PBounds) diagram().toLocal(((DiagramNode)node).getGlobalBounds());
				if (bounds.contains(point)) {
					return (DiagramNode) node;
				}
			}
		}
		
		return null;
	}

	public Arc createArc(ComponentType arcType, DiagramNode source, DiagramNode destination) {
		_isUpdated = true;
		return core().createArc(arcType, source, destination);
	}
	
	public Arc createArc(ArcProtocol arcModel) {
		_isUpdated = true;
		return core().createArc(arcModel);
	}

	public void removeArc(Arc arc) {
		_isUpdated = true;
		core().removeArc(arc);
		
		//arc redrawing
		redrawArcs(arc);
	}

	public Arc connectArc(Arc arc, DiagramNode source, DiagramNode destination) {
		_isUpdated = true;
		
		// if alredy has common arcs, destroyes them all
		if (areArcsMerged(source, destination))
			source.splitArcs(destination);

		// The arc is removed and null returned when the destination is null, has a NullObject
		// model, is the source itself, or fails canConnectNodes. Releasing on the start node
		// instead selects it and leaves arc mode.
		if (!isDiagramNode(destination) || destination == source || !canConnectNodes(arc, source, destination)) {
			if (arc != null) {
				if (destination == source) {
					// arc start and stop at the same node therefore it is not so much an arc but a selection
					core().select(destination);
					core().sidePanelSelect(null);
				}

				core().removeArc(arc);
				return null;
			}
		} else {
			// connects arc
			arc.setDestination(destination);
			
			// arc redrawing
			// recalculates arc geometry after destination is changed
			redrawArcs(arc);
		}

		return arc;
	}
	
	public boolean canConnectNodes(Arc arc, DiagramNode source, DiagramNode destination) {
		// ComponentType.canConnect decides, and a refusal names the arc, source and destination
		// types in the status bar.
		boolean canConnect = arc.type().canConnect(source.type(), destination.type());
		
		if (!canConnect) {
			NotificationCenter.sharedCenter().showErrorStatus(arc.type().toString() + 
					" can't be sent from " + source.type().toString() +
					" to " + destination.type().toString()
			);
		}
		
		return canConnect;
	}

	public boolean isArcDoubleClick(Selectable node, PInputEvent event) {
		return  node instanceof Selectable && node.element() instanceof Arc && event.getClickCount() == 2;
	}

	public void arcDoubleClick(Arc arc) {
		// Double-clicking a multiarc splits it; double-clicking any other arc creates a multiarc
		// over the same pair and merges into it.
		if (arc.type() == ComponentType.multiarc) {
			arc.splitArcs();
		} else {
			Arc multiArc = createArc(ComponentType.multiarc, arc.source(), arc.destination());
			multiArc.mergeArcs();
		}
	}

	
	///////////////   SelectionChangeObserver    ///////////////

	@Override
	public void diagramSelectionChanged(Selectable selected) {
		// default implementation. extension point.
	}
	
	@Override
	public void panelSelectionChanged(ComponentType componentType) { 
		// general extension point
		if (componentType != null)
			core().clearSelection();
	}
	
	@Override
	public void agentDetailSelectionChanged(AgentNode selectedAgent) {
		// general extension point
	}
	
	
	///////////////   default implementation    ///////////////
	
	public IDiagramCanvas diagram() {
		return _diagram;
	}

	public void setDiagram(IDiagramCanvas diagram) {
		// The selection rectangle moves to the new canvas, so the argument must not be null.
		if (_diagram != null)
			_selectionRect.removeFromParent();
		
		_diagram = diagram;
		_diagram.addChild(_selectionRect);
	}
	
	protected boolean isAddingArc() {
		// Arc mode means the side panel holds a message type.
		return  core().sidePanelSelectionType() != null && core().sidePanelSelectionType().isMessage();
	}

	protected void redrawArcs(Arc connectingArc) {
		// arc redrawing
		connectingArc.source().redrawArcs(connectingArc.destination());
	}
	
	protected boolean areArcsMerged(DiagramNode source, DiagramNode destination) {
		List<Arc> commonArcs = source.commonArcs(destination);
		for (Arc arc: commonArcs)
			if (arc.type() == ComponentType.multiarc)
				return true;
		
		return false;
	}
	
	private boolean isDiagramNode(Object obj) {
		// Nodes whose model is a NullObject are not treated as diagram nodes, so they are never
		// selected, dragged as nodes or connected.
		return obj instanceof DiagramNode && !(((DiagramNode) obj).model() instanceof NullObject);
	}
	
	///////////////    status    ///////////////
	
	public boolean isUpdated() {
		return _isUpdated;
	}

	public void setUpdated(boolean isUpdated) {
		_isUpdated = isUpdated;
	}
	
	
	///////////////    SELECTION RECTANGLE    ///////////////
	
	private void prepareSelectionRect(Point2D mousePosition) {
		_mousePressPoint = mousePosition;
		_selectionRect.setX(_mousePressPoint.getX());
		_selectionRect.setY(_mousePressPoint.getY());
		_selectionRect.raiseToTop();
	}
	
	private void redrawSelectionRect(Point2D mousePosition) {
		// redraw

		Point2D localMousePosition = mousePosition;
		// The rectangle is normalised from any drag direction. E.g. a press at (10,20) and mouse
		// at (4,30) give x=4, y=20, width 6, height 10.
		double x0 = _mousePressPoint.getX(), 
			y0 = _mousePressPoint.getY(), 
			x1 = localMousePosition.getX(), 
			y1 = localMousePosition.getY();

		_selectionRect.setX(Math.min(x0,x1));
		_selectionRect.setY(Math.min(y0,y1));
		_selectionRect.setWidth(Math.abs(x1 - x0));
		_selectionRect.setHeight(Math.abs(y1-y0));
		_selectionRect.repaint();
		
		
		_selectionRect.setVisible(true);
	}
	
	private void hideSelectionRect() {
		_selectionRect.setVisible(false);
	}
}
