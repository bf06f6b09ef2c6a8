/*
 * Draws a petri transition as a black bar and keeps the numbered order of its arcs on each side.
 * When an arc is added it gets the next index; when one is removed, the remaining indices are
 * repaired. The order* methods renumber arcs by the vertical position of their far ends. For Code
 * transitions, each input index is paired with the output of the same index, and orderCodeArcs
 * keeps the pairs together. Labels for the condition, the required tokens and the "t" id are text
 * nodes centred on the bar.
 */
package diagram.nodes.perti;

import diagram.arcs.Arc;
import diagram.arcs.petri.PetriArc;
import diagram.context.IDiagramCanvas;
import diagram.context.TextNode;
import diagram.nodes.DiagramNode;

import gui.Appearance;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;

import javafx.util.Pair;

import model.petri.TransitionCondition;
import model.petri.TransitionModel;

import org.piccolo2d.nodes.PPath;

import util.Util;

public class TransitionNode extends DiagramNode {
	/**
	 * The token-count and condition labels both sit 32 px above the bar; the id label sits 8 px
	 * below its height.
	 */
	protected diagram.context.TextNode _requiredTokensText;
	protected diagram.context.TextNode _transitionTypeText;
	protected diagram.context.TextNode _idText;
				
	public TransitionNode(TransitionModel model, IDiagramCanvas parent, String name, Rectangle2D bounds) {
		super(model, parent, "  ", bounds);
							
		// The setters are run once on the model's own values so the labels get created.
		setCondition(model.condition());
		setRequiredTokens(model.requiredTokens());
		
		redrawIdText();
	}
	
	public void redrawShape(double width, double height) {
		super.redrawShape(width, height);		
		
		// For a decision transition, the bar starts at 45% of the width and fills the rest. A box
		// fills the left 45%, inset 20 px at top and bottom. At width 40 the bar spans x 18..40.
		if(model().isDecisionTransition()) {
			setMainShape(PPath.createRectangle(width * .45, 0, width * 0.55, height));
			
			PPath box = PPath.createRectangle(0, 20, width * .45, height - 40);
			box.setStroke(Appearance.strokeWithSize(2.0f));
			// Index 0 places the box behind the other children, and it is kept in _shapes together
			// with the main shape.
			addChild(0, box);
			_shapes.add(box);
		} else {
			setMainShape(PPath.createRectangle(0, 0, width, height));
		}
				
		setGradient(false);
		
		setColour(new Color(0.0f, 0.0f, 0.0f));
		setStrokeColour(new Color(0.0f, 0.0f, 0.0f));
		
		setText(text());
		
		// The id label's y depends on the height, so it is placed again after every reshape.
		redrawIdText();
	}
		
	public void addArc(Arc newArc) {
		if(newArc instanceof PetriArc) {
			PetriArc petriArc = (PetriArc)newArc;
			
			// The index is taken before super.addArc registers the arc. If the current highest
			// input index is 2, the new input arc gets 3.
			if(petriArc.isInput(this)) {
				petriArc.model().setDestinationIndex(maxInputArcIndex() + 1);
			} else {
				petriArc.model().setSourceIndex(maxOutputArcIndex() + 1);
			}
		}
		
		super.addArc(newArc);
	}
	
	public void removeArc(Arc arc) {
		// The superclass removes the arc first, and then the indices of the remaining arcs on that
		// side are repaired around the index it left.
		super.removeArc(arc);
		
		if(arc instanceof PetriArc) {
			PetriArc petriArc = (PetriArc)arc;
			
			if(arc.isInput(this)) {
				PetriArc.repairRemovedIndex(inputArcs(), petriArc.model().destinationIndex(), PetriArc.inputIndexGetter, PetriArc.inputIndexSetter);
			} else {
				PetriArc.repairRemovedIndex(outputArcs(), petriArc.model().sourceIndex(), PetriArc.outputIndexGetter, PetriArc.outputIndexSetter);
			}
		}
	}
		
	public void reorderArcs(Arc arc) {
		if(!arcs().contains(arc) ) return;
		
		if(arc.isInput(this)) orderInputArcs();
		else orderOutputArcs();
	}
	
	public void orderInputArcs() {		
		// Code transitions are skipped here because orderCodeArcs renumbers their inputs and
		// outputs together.
		if(model().condition() == TransitionCondition.Code) return;
		
		List<Arc> arcs = inputArcs();
		// Arcs are sorted by the y of their sources and then numbered 0, 1, 2 from top to bottom.
		// The int cast truncates the difference, so sources 10.4 and 10.9 compare as equal.
		arcs.sort((a1, a2) -> (int)(a1.sourceCenter().getY() - a2.sourceCenter().getY()));
						
		for(int i = 0; i < arcs.size(); ++i) {
			PetriArc petriArc = (PetriArc)arcs.get(i);
			petriArc.model().setDestinationIndex(i);
		}
		
		redraw();
	}
	
	public void orderOutputArcs() {
		if(model().condition() == TransitionCondition.Code) return;
		
		List<Arc> arcs = outputArcs();
		arcs.sort((a1, a2) -> (int)(a1.destinationCenter().getY() - a2.destinationCenter().getY()));
						
		for(int i = 0; i < arcs.size(); ++i) {
			PetriArc petriArc = (PetriArc)arcs.get(i);
			petriArc.model().setSourceIndex(i);
		}
		
		redraw();
	}
	
	public void orderCodeArcs() {		
		// It runs only when the two sides have the same count, since each input is matched with
		// the output of the same index.
		if(model().condition() != TransitionCondition.Code || inputArcs().size() != outputArcs().size()) return;
		
		List<Pair<PetriArc, PetriArc>> arcs = new LinkedList<Pair<PetriArc, PetriArc>>();
		for(Arc arc : inputArcs()) {
			if(!(arc instanceof PetriArc))continue;
			
			PetriArc inputArc = (PetriArc)arc;
			PetriArc outputArc = outputArcWithIndex(inputArc.destinationIndex());
			
			arcs.add(new Pair<PetriArc, PetriArc>(inputArc, outputArc));
			
		}
		// Pairs are sorted by the y of the input source, and both arcs of a pair get the same new
		// index. For example, inputs at y 50 (index 0) and y 20 (index 1) become indices 1 and 0,
		// and their outputs move with them.
		arcs.sort((pair1, pair2) -> (int)(pair1.getKey().sourceCenter().getY() - pair2.getKey().sourceCenter().getY()));	
		
		for(int i = 0; i < arcs.size(); ++i) {
			arcs.get(i).getKey().model().setDestinationIndex(i);
			arcs.get(i).getValue().model().setSourceIndex(i);
			
			arcs.get(i).getKey().redraw();
			arcs.get(i).getValue().redraw();
		}
		
		redraw();
	}
	
	// Accessors
	public PetriArc inputArcWithIndex(int index) {
		return Util.findFirst(inputArcs(), arc -> arc instanceof PetriArc && 
				((PetriArc)arc).model().destinationIndex() == index);								
	}
	
	public PetriArc outputArcWithIndex(int index) {
		return Util.findFirst(outputArcs(), arc -> arc instanceof PetriArc && 
				((PetriArc)arc).model().sourceIndex() == index);		
	}
	

	
	public int maxInputArcIndex() {
		return PetriArc.maxArcIndex(inputArcs(), PetriArc.inputIndexGetter);
	}
	
	public int maxOutputArcIndex() {
		return PetriArc.maxArcIndex(outputArcs(), PetriArc.outputIndexGetter);
	}
	
	// Setters
	public void setCondition(TransitionCondition condition) {
		model().setCondition(condition);	
		
		// The condition label is hidden for None and shown in blue otherwise.
		_transitionTypeText = updateTextNode(_transitionTypeText, condition.name(), -32);
		_transitionTypeText.setVisible(condition != TransitionCondition.None);
		_transitionTypeText.setTextPaint(Color.blue);
	}
	
	public void setRequiredTokens(int count) {
		model().setRequiredTokens(count);
		
		_requiredTokensText = updateTextNode(_requiredTokensText, count + "", -32);
		// The count label appears only when more than one token is required.
		_requiredTokensText.setVisible(1 < count);
		_requiredTokensText.setTextPaint(Color.red);
	}
	
	public void redrawIdText() {
		// A simId of 7 gives the label "t7".
		_idText = updateTextNode(_idText, "t" + model().simId(), height() + 8);
		_idText.setTextPaint(Color.black);
		_idText.setFont(Appearance.boldFont(_idText.getFont().getSize()));
	}
	
	private TextNode updateTextNode(TextNode textNode, String text, double offset) {
		if(textNode != null) {
			textNode.setText(text);
		} else {
			textNode = new TextNode(this, text);
			addChild(textNode);
		}			
		textNode.setFont(Appearance.diagramElementFont(Appearance.defaultDiagramElementFontSize));
		
		// The label is centred horizontally: width 40 and text width 20 give x 10. Its y is the
		// offset passed in.
		textNode.setBounds(getWidth() / 2.0 - textNode.getWidth() / 2.0, offset, textNode.getWidth(), textNode.getHeight());
		
		return textNode;
	}
		
	public TransitionModel model() {
		return (TransitionModel)super.model();
	}
}
