/*
 * Builds the property-table rows for a Petri-net arc and writes edits back to the arc's model.
 * setupTable picks the rows from the source and destination node types: condition and code rows
 * when the source is a transition, index rows for whichever end is a transition, code and
 * post-type rows when an external place is involved, and always an offset slider. Each row is
 * wired to one of the listener fields. A listener parses the text, updates the arc model and
 * redraws; on bad input it resets the field later on the Swing event thread. The two code-id text
 * boxes are kept as fields so the condition and code listeners can refresh them after their own
 * edits.
 */
package datasource.property;

import diagram.arcs.Arc;
import diagram.arcs.petri.PetriArc;
import diagram.nodes.DiagramNode;
import diagram.nodes.perti.TransitionNode;

import gui.CustomTable;

import java.awt.event.ActionListener;
import java.security.InvalidParameterException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import model.ComponentType;
import model.SimModel;
import model.petri.MessagePostType;
import model.petri.TransitionCondition;
import model.protocol.AgentProtocol;

import util.Util;

public class PetriArcTableDatasource extends ArcTableDatasource {
	//MARK: variables
	private AgentProtocol _petriNetAgent;
		
	/**
	 * Set only when the source-code id row is built; otherwise it stays null, which
	 * _conditionListener checks before refreshing it.
	 */
	private JTextField _sourseCodeTextBox;
	/**
	 * Set only when the destination id row is built; _codeListener checks it for null before
	 * refreshing it.
	 */
	private JTextField _destinationCodeTextBox;
	
	//MARK: constructor
	public PetriArcTableDatasource(PropertyChangeObserver changeObserver, Arc arc, AgentProtocol petriNetAgent) {
		super(changeObserver, arc);
		// Agent that owns the net; used only to work out the sender and addressee types when
		// offering post types.
		_petriNetAgent = petriNetAgent;
	}
	
	//MARK: setup
	@Override
	public void setupTable(CustomTable table) {
		_myTable = table;
		
		PetriArc arc = (PetriArc) arc();
		ComponentType sourceType = arc.source().type();
		ComponentType destinationType = arc.destination().type();
		
		//condition/code
		if (sourceType == ComponentType.transition) {
			String conditionTitle = "Condition";
			// Code and id rows appear only when the source transition's condition is Code.
			if (((TransitionNode) arc().source()).model().condition() == TransitionCondition.Code) {
				String sourceCodeIdTitle = "Id";
				// An arc that also ends at an external place gets both a source and a destination
				// code, so the titles are prefixed to tell them apart.
				if (arc().destination().type().isExternalPetriPlace()) {
					conditionTitle = "Source code";
					sourceCodeIdTitle = "Source id";
				} else {
					conditionTitle = "Code";
				}
				// The id row is skipped when the arc's condition text equals a MessagePostType
				// name, which is the text _petriPostTypeListener writes for system-message post
				// types.
				if (Util.indexOf(MessagePostType.names(), arc.model().condition()) == -1) {
					_sourseCodeTextBox = table.addTextBoxRow(sourceCodeIdTitle, sourceCodeText(), _sourceCodeListener);
				}
			}
			table.addTextBoxRow(conditionTitle, arc.model().condition(), _conditionListener);
		}
		
		//indexes
		if ((sourceType == ComponentType.transition && destinationType == ComponentType.transition) || destinationType.isExternalPetriPlace()) {
			table.addTextBoxRow("Source index", arc.model().sourceIndex() + "", _outputIndexListener);
			table.addTextBoxRow("Destination index", arc.model().destinationIndex() + "", _inputIndexListener);
		} else {
			// If neither end is a transition, listener stays null and no index row is added.
			int initialIndex = -1;
			CustomDocumentListener listener = null;
			if (destinationType == ComponentType.transition) {
				listener = _inputIndexListener;
				initialIndex = arc.model().destinationIndex();
			} else if (sourceType == ComponentType.transition) {
				listener = _outputIndexListener;
				initialIndex = arc.model().sourceIndex();
			}
			
			if (listener != null)
				table.addTextBoxRow("Index", initialIndex + "", listener);
		}
		
		//post type/code
		DiagramNode externalPlace = null;
		if (destinationType.isExternalPetriPlace()) {
			// Code rows are left out for system-message post types, whose code the post-type
			// listener sets to the type's name, and for absorbtion destinations.
			if (!petriArc().postType().isSystemMessage() && destinationType != ComponentType.absorbtion) {
				String codeTitle = "Code";
				String codeIdTitle = "Id";
				
				if (arc().source().type() == ComponentType.transition && ((TransitionNode) arc().source()).model().condition() == TransitionCondition.Code) {
					codeTitle = "Destination code";
					codeIdTitle = "Destination id";
				}
				
				_destinationCodeTextBox = table.addTextBoxRow(codeIdTitle, destinationCodeText(), _destinationCodeListener);
				table.addTextBoxRow(codeTitle, arc.model().outputArcCode(), _codeListener);
			}
			externalPlace = arc.destination();
		} else if (sourceType.isExternalPetriPlace())
			externalPlace = arc.source();
		
		if (externalPlace != null && externalPlace.type() != ComponentType.absorbtion) {
			ComponentType senderType;
			ComponentType addresseeType;

			// An external place with no input arcs is treated as sending to the agent; otherwise
			// the agent sends to it.
			if (externalPlace.inputArcs().isEmpty()) {
				senderType = externalPlace.type();
				addresseeType  = _petriNetAgent.type();
			} else {
				senderType = _petriNetAgent.type();
				addresseeType = externalPlace.type();
			}
			
			// Only post types that the addressee can receive and the sender can send are offered.
			MessagePostType[] postTypes = Util.intersection(MessagePostType.validMessagesRecieve(addresseeType), MessagePostType.validMessagesSend(senderType)).toArray(new MessagePostType[0]);
			int initialIndex = Util.indexOf(postTypes, arc.model().postType());
			// If the arc's current post type is not among the offered ones, the first option is
			// shown.
			if (initialIndex == -1)
				initialIndex = 0;
			table.addComboBoxRow("Post type", initialIndex, MessagePostType.names(postTypes), _petriPostTypeListener);
		}
		
		// The offset is stored as a fraction and shown as a percentage, e.g. 0.25 becomes slider
		// position 25.
		table.addSliderRow("Offset", 0, 100, (int) (100 * arc.model().lineOffset()), _offsetListener);
	}
	
	//MARK: listeners
	private ActionListener _petriPostTypeListener = e -> {
		JComboBox comboBox = (JComboBox) e.getSource();
		MessagePostType postType = MessagePostType.valueOf((String) comboBox.getSelectedItem());
		MessagePostType originalPostType = petriArc().postType();
		petriArc().setPostType(postType);
		
		// message stays null when neither the new nor the old post type is a system message, so no
		// other arc text changes and the rows are not rebuilt.
		String message = null;
		// For an external place feeding a transition, the message goes into the condition of that
		// transition's output arc whose index equals this arc's destination index. Choosing a
		// system message writes its name, and leaving one clears the condition to an empty string.
		if (petriArc().source().type().isExternalPetriPlace() && petriArc().destination().type() == ComponentType.transition) {
			if (postType.isSystemMessage()) 
				message = postType.name();
			else if (originalPostType.isSystemMessage())
				message = "";
			
			if (message != null) {
				TransitionNode transition = (TransitionNode) petriArc().destination();
				
				PetriArc targetArc = transition.outputArcWithIndex(petriArc().destinationIndex());
				if (targetArc != null)
					targetArc.setCondition(message);
			}
		}
		else if (petriArc().destination().type().isExternalPetriPlace()) {
			if (postType.isSystemMessage()) 
				message = postType.name();
			else if (originalPostType.isSystemMessage())
				message = "";
			
			// For an arc into an external place, both the model's output code and the drawn
			// destination text take the message.
			if (message != null) {
				petriArc().model().setOutputArcCode(message);
				petriArc().setDestinationText(message);
			}
		}
		
		// Rows are rebuilt because which code rows appear depends on the post type.
		if (message != null)
			resetCells();
	};
	
	private CustomDocumentListener _inputIndexListener = new CustomDocumentListener((String text, JComponent source) -> {
		try {
			// Empty text is ignored, so the user can clear the field while typing.
			if (0 < text.length()) {
				int newIndex = Integer.parseInt(text);
				// The index must be below the destination's input-arc count; with 3 input arcs, 0
				// to 2 are accepted.
				if (newIndex >= petriArc().destination().inputArcs().size())
					throw new InvalidParameterException();
								
				petriArc().model().replaceDestinationIndex(newIndex);
				petriArc().destination().redrawArcs();
			}
		} catch (Exception ex) {
			// Any failure, including a parse error or an out-of-range index, restores the model's
			// index. The reset is deferred with invokeLater so the field is not rewritten while
			// its own edit is still being delivered.
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(petriArc().model().destinationIndex() + ""));
		}
	});
	
	private CustomDocumentListener _outputIndexListener = new CustomDocumentListener((String text, JComponent source) -> {
		try {
			if (0 < text.length()) {
				int newIndex = Integer.parseInt(text);
				// Same check against the source's output-arc count, e.g. 2 output arcs accept 0
				// and 1.
				if (newIndex >= petriArc().source().outputArcs().size())
					throw new InvalidParameterException();

				petriArc().model().replaceSourceIndex(newIndex);
				petriArc().source().redrawArcs();
			}
		} catch (Exception ex) {
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(petriArc().model().sourceIndex() + ""));
		}
	});
		
	private CustomDocumentListener _sourceCodeListener = new CustomDocumentListener((String text, JComponent source) -> {
		try {
			if (!text.isEmpty()) {
				long codeId = Long.parseLong(text);
				petriArc().model().setSourceCode(codeId);
				// The typed id is also reported to SimModel.setMaxNextId for the petriArc
				// component type.
				SimModel.model().setMaxNextId(ComponentType.petriArc, codeId);
			}
		} catch (NumberFormatException ex) {
			// Only parse errors are caught here; the field is restored from the model's source
			// code.
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(sourceCodeText()));
		}
	});
	
	private CustomDocumentListener _destinationCodeListener = new CustomDocumentListener((String text, JComponent source) -> {
		try {
			if (!text.isEmpty()) {
				long codeId = Long.parseLong(text);
				petriArc().model().setDestinationCode(codeId);
				SimModel.model().setMaxNextId(ComponentType.petriArc, codeId);
			}
		} catch (NumberFormatException ex) {
			SwingUtilities.invokeLater(() -> ((JTextField) source).setText(destinationCodeText()));
		}
	});
	
	private CustomDocumentListener _conditionListener = new CustomDocumentListener((String text, JComponent source) -> {
		petriArc().setCondition(text);
		// After the condition changes, the id box is re-read from the model rather than left as
		// typed.
		if (_sourseCodeTextBox != null)
			SwingUtilities.invokeLater(() -> _sourseCodeTextBox.setText(sourceCodeText()));
	});
	
	private CustomDocumentListener _codeListener = new CustomDocumentListener((String text, JComponent source) -> {
		petriArc().model().setOutputArcCode(text);
		// The code is written both to the model and to the text drawn at the arc's destination.
		petriArc().setDestinationText(text);
		if (_destinationCodeTextBox != null)
			SwingUtilities.invokeLater(() -> _destinationCodeTextBox.setText(destinationCodeText()));
	});
	
	private ChangeListener _offsetListener = e -> {
		if (e.getSource() instanceof JSlider) {
			JSlider slider = (JSlider) e.getSource();
			double min = slider.getMinimum();
			double max = slider.getMaximum();

			double val = slider.getValue();
			// Maps the slider position to a 0..1 fraction, e.g. min 0, max 100 and value 40 give
			// 0.4.
			petriArc().model().setLineOffset((val - min) / (max - min));
			petriArc().redraw();
		}
	};
	
	//MARK: helper methods
	private String sourceCodeText() {
		// Long.MIN_VALUE marks an unset code, which is shown as an empty field.
		if (petriArc().model().sourceCode() != Long.MIN_VALUE)
			return petriArc().model().sourceCode() + "";
		return "";
	}
	
	private String destinationCodeText() {
		if (petriArc().model().destinationCode() != Long.MIN_VALUE)
			return petriArc().model().destinationCode() + "";
		return "";
	}
	
}
