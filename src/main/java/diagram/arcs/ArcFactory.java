package diagram.arcs;

import diagram.arcs.impl.BreakArc;
import diagram.arcs.impl.CallArc;
import diagram.arcs.impl.CancelArc;
import diagram.arcs.impl.EntrustReturnArc;
import diagram.arcs.impl.ExecuteArc;
import diagram.arcs.impl.GoalDoneArc;
import diagram.arcs.impl.HandoverArc;
import diagram.arcs.impl.MultiArc;
import diagram.arcs.impl.NoticeArc;
import diagram.arcs.impl.ParentArc;
import diagram.arcs.impl.RequestResponseArc;
import diagram.arcs.impl.StartFinishArc;
import diagram.arcs.impl.TransferArc;
import diagram.arcs.petri.PetriArc;
import diagram.context.BaseDiagramFactory;
import diagram.nodes.DiagramNode;

import model.ComponentType;
import model.agent.ArcModel;
import model.petri.PetriArcModel;
import model.protocol.ArcProtocol;

/**
 * Factory class for the different types of arc in a diagram context.
 * 
 */
public class ArcFactory extends BaseDiagramFactory {

	/** Factory for creating arcs. */
	private static ArcFactory _sharedArcFactory;

	/**
	 * @return A single instance of an {@code ArcFactory}.
	 */
	public static ArcFactory sharedFactory() {

		// The factory is created on the first call and reused after that.
		if (_sharedArcFactory == null) {
			_sharedArcFactory = new ArcFactory();
		}

		return _sharedArcFactory;
	}

	/**
	 * @param arcType
	 *            Type of arc to be created, also used as the model name.
	 * @param source
	 *            Source of the arc.
	 * @param destination
	 *            Destination of the arc.
	 * @return A new arc with the given parameters, or <code>null</code> if the
	 *         arc type is not recognised.
	 */
	public Arc makeArc(ComponentType arcType, DiagramNode source, DiagramNode destination) {

		// The model's name defaults to the type's string.
		return makeArc(new ArcModel(arcType, arcType.toString()), source, destination);
	}

	/**
	 * @param arcType
	 *            Type of arc to be created (not used).
	 * @param source
	 *            Source of the arc.
	 * @param destination
	 *            Destination of the arc.
	 * @param agentId
	 *            Id of the agent the petri arc model belongs to.
	 * @return A new petri arc with default model values.
	 */
	public Arc makePetriArc(ComponentType arcType, DiagramNode source, DiagramNode destination, long agentId) {

		// The arcType parameter is ignored; only agentId and the default values shape the model.
		PetriArcModel petriModel = new PetriArcModel(agentId);
		petriModel.setDefaultValues();
		return makeArc(petriModel, source, destination);
	}

	/**
	 * Creates a new {@code Arc} with the given source and destination.
	 * The subclass is chosen depending on the type of the model.
	 * 
	 * @param model
	 *            Model containing information about the arc, such as type,
	 *            visual properties etc.
	 * @param source
	 *            Source of the arc.
	 * @param destination
	 *            Destination of the arc.
	 *            
	 * @return A new arc with the given parameters, or <code>null</code> if the
	 *         arc type is not recognised.
	 */
	public Arc makeArc(ArcProtocol model, DiagramNode source, DiagramNode destination) {

		Arc newArc = null;
		// Every constructor attaches the arc to both nodes and registers it with ViewModel, so the
		// arc is live before it is returned. A null type throws NullPointerException from this
		// switch.
		switch (model.type()) {
		case parent:
			newArc = new ParentArc(model, source, destination);
			break;
		case notice:
			newArc = new NoticeArc(model, source, destination);
			break;
		case startFinish:
			newArc = new StartFinishArc(model, source, destination);
			break;
		case requestResponse:
			newArc = new RequestResponseArc(model, source, destination);
			break;
		case execute:
			newArc = new ExecuteArc(model, source, destination);
			break;
		case breakComponent:
			newArc = new BreakArc(model, source, destination);
			break;
		case cancel:
			newArc = new CancelArc(model, source, destination);
			break;
		case goalDone:
			newArc = new GoalDoneArc(model, source, destination);
			break;
		case transfer:
			newArc = new TransferArc(model, source, destination);
			break;
		case entrustReturn:
			newArc = new EntrustReturnArc(model, source, destination);
			break;
		case handover:
			newArc = new HandoverArc(model, source, destination);
			break;
		case call:
			newArc = new CallArc(model, source, destination);
			break;
		case multiarc:
			newArc = new MultiArc(model, source, destination);
			break;
		case petriArc:
			// A petriArc model must be a PetriArcModel, otherwise this cast throws
			// ClassCastException.
			newArc = new PetriArc((PetriArcModel) model, source, destination);
			break;
		default:
			// For an unlisted type, null is returned, so callers must check for it.
			break;
		}
		return newArc;
	}

	// Shared instance only, so private constructor.
	private ArcFactory() {
		
	}
}
