/*
 * Writes and reads one agent's Petri net as an ABAgraph XML document in a petriNets folder under
 * the last opened project directory. saveCASEFile stores places, transitions, and the Petri arcs
 * owned by this agent. Its places are absorbtions, agent references and live assistant
 * subcomponents, each wrapped in a PetriNetPlaceAdapter. loadFromFile rebuilds them in the order
 * places, transitions, arcs. saveInterpreterFile writes a different layout with one
 * InterpreterPlaceAdapter per place-arc pairing, dummy places for transition-to-transition arcs,
 * and no arcs section.
 */
package persistance;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import model.SimModel;
import model.petri.PetriAbsorbtionModel;
import model.petri.PetriArcModel;
import model.petri.TransitionModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.protocol.AssistantProtocol;
import model.protocol.SimComponentProtocol;
import model.proxy.AgentModelProxy;
import model.proxy.AssistantModelProxy;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import settings.Settings;

import util.Util;

public class AbaGraphSerializer extends XMLSerializer {

	private AgentProtocol _agentModel;

	public AbaGraphSerializer(AgentProtocol agentModel) {
		_agentModel = agentModel;
	}

	public File defaultFile() {
		// mkdir creates only this single folder, not missing parents, so the project directory
		// itself has to exist.
		File parentDir = new File(Settings.sharedSettings().lastOpendProjectDirectory(), "petriNets");
		if (!parentDir.exists()) {
			parentDir.mkdir();
		}
		// The file name is the agent name passed through Util.withoutSpace; defaultInterpreterFile
		// differs only by the Int suffix.
		return new File(parentDir, Util.withoutSpace(_agentModel.name()) + ".xml");
	}

	public File defaultInterpreterFile() {
		File parentDir = new File(Settings.sharedSettings().lastOpendProjectDirectory(), "petriNets");
		if (!parentDir.exists()) {
			parentDir.mkdir();
		}
		return new File(parentDir, Util.withoutSpace(_agentModel.name()) + "Int.xml");
	}

	@Override
	public boolean saveToFile(File file) {
		// The default save writes the CASE layout, not the interpreter layout.
		return saveCASEFile(file);
	}

	public boolean saveCASEFile(File file) {
		Document document = newDocument();
		if (document == null) {
			return false;
		}
		// Each place records the owning agent's internal id plus the component's internal id, sim
		// id and bounds. Removed and non-assistant subcomponents are dropped, while absorbtions
		// and agent references are not filtered.
		List<PetriNetPlaceAdapter> places = Util.map(
				Util.join(
						_agentModel.petriModel().absorbtions(),
						_agentModel.petriModel().agentReferences(),
						Util.filter(_agentModel.subcomponents(),
								component -> component.type().isAssistant() && !component.isRemoved())),
				component -> new PetriNetPlaceAdapter(
						_agentModel.internalId(),
						component.internalId(),
						component.simId(),
						component.bounds()));
		Element root = document.createElement("ABAgraph");
		root.appendChild(toXML("Places", places));
		root.appendChild(toXML("Transitions", _agentModel.petriModel().transitions(), null));
		// Arcs are held model-wide, so only Petri arcs whose myAgentId equals this agent's
		// internal id are written.
		root.appendChild(toXML("Arcs", SimModel.model().arcs(),
				arc -> arc instanceof PetriArcModel && ((PetriArcModel) arc).myAgentId() == _agentModel.internalId()));
		document.appendChild(root);
		return writeDocumentToFile(document, file);
	}

	public boolean saveInterpreterFile(File file) {
		Document document = newDocument();
		if (document == null) {
			return false;
		}
		Element root = document.createElement("ABAgraph");
		List<InterpreterPlaceAdapter> places = new LinkedList<>();
		// The helpers append in this order: component places, absorbtion places, dummy places
		// between transitions.
		addPlacesToList(places);
		addAbsorbtionsToList(places);
		addDummyPlacesToList(places);
		root.appendChild(toXML("Places", places));
		// Transitions are wrapped in InterpreterTransitionAdapter. No Arcs element follows,
		// because each place entry carries its source and destination transition ids.
		root.appendChild(
				toXML("Transitions", Util.map(_agentModel.petriModel().transitions(),
						transition -> new InterpreterTransitionAdapter(transition))));
		document.appendChild(root);
		return writeDocumentToFile(document, file);
	}

	@Override
	public void loadFromFile(File xmlFile) {
		Document document = documentWithXML(xmlFile);
		if (document == null) {
			return;
		}
		NodeList places = document.getElementsByTagName("Place");
		NodeList transitions = document.getElementsByTagName("Transition");
		NodeList arcs = document.getElementsByTagName("Arc");
		for (int i = 0; i < places.getLength(); i++) {
			PetriNetPlaceAdapter placeAdapter = new PetriNetPlaceAdapter(_agentModel.internalId(), document,
					(Element) places.item(i));
			// A componentId of -1 marks an absorbtion place, built directly for this agent.
			if (placeAdapter.componentId() == -1) {
				new PetriAbsorbtionModel(placeAdapter, _agentModel.internalId());
			} else {
				// Otherwise the id is a sim id. Agents become AgentModelProxy references in this
				// agent's Petri model. Assistants get a proxy only when assistantWithId finds
				// nothing for the place id. Components of any other type are skipped.
				SimComponentProtocol component = SimModel.model().componentWithSimId(placeAdapter.componentId());
				if (component instanceof AgentProtocol) {
					_agentModel.petriModel().addAgentReference(new AgentModelProxy(placeAdapter));
				} else if (component instanceof AssistantProtocol
						&& SimModel.model().assistantWithId(placeAdapter.placeId()) == null) {
					// The proxy adds itself to the SimModel on construction
					new AssistantModelProxy(placeAdapter);
				}
			}
		}
		// Transitions and then arcs are built after all places, each tagged with this agent's
		// internal id.
		for (int i = 0; i < transitions.getLength(); i++) {
			new TransitionModel(document, (Element) transitions.item(i), _agentModel.internalId());
		}
		for (int i = 0; i < arcs.getLength(); i++) {
			new PetriArcModel(document, (Element) arcs.item(i), _agentModel.internalId());
		}
	}

	// Places for subcomponents and agent references; those without Petri input arcs become input places
	private void addPlacesToList(List<InterpreterPlaceAdapter> places) {
		List<SimComponentProtocol> components = Util.join(_agentModel.subcomponents(),
				_agentModel.petriModel().agentReferences());
		Set<SimComponentProtocol> nonInputPlaces = new HashSet<>();
		// One entry per incoming Petri arc. The arc's source must be a TransitionModel, or the
		// cast throws. An internal Petri place also records the destination of its first output
		// arc, which must exist for get(0) to succeed.
		forEachInputArc(components, (place, arc) -> {
			TransitionModel source = (TransitionModel) arc.source();
			TransitionModel destination = null;
			if (place.type().isInternalPetriPlace()) {
				destination = (TransitionModel) place.outputArcs().get(0).destination();
			}
			places.add(new InterpreterPlaceAdapter(place, source, destination, arc));
			// A component with several incoming Petri arcs yields several entries but is marked
			// only once.
			nonInputPlaces.add(place);
		});
		// Components with no incoming Petri arc get one entry per outgoing Petri arc, with no
		// source transition and no arc. Removed components land in this list too, but
		// forEachOutputArc skips them, so they yield nothing.
		List<SimComponentProtocol> inputPlaces = Util.filter(components, place -> !nonInputPlaces.contains(place));
		forEachOutputArc(inputPlaces, (place, arc) -> {
			places.add(new InterpreterPlaceAdapter(place, null, (TransitionModel) arc.destination(), null));
		});
	}
	
	// Places for the absorbtions of the Petri net
	private void addAbsorbtionsToList(List<InterpreterPlaceAdapter> places) {
		// Each incoming Petri arc of an absorbtion yields a place with a source transition and no
		// destination, which makes InterpreterPlaceAdapter record a post type and post code.
		forEachInputArc(_agentModel.petriModel().absorbtions(),
				(absorbtion, arc) -> places.add(new InterpreterPlaceAdapter(absorbtion, (TransitionModel) arc.source(), null, arc)));
	}
	
	// Placeholder places for arcs connecting two transitions directly
	private void addDummyPlacesToList(List<InterpreterPlaceAdapter> places) {
		// A transition-to-transition arc has no place of its own, so a component-less place is
		// emitted between the two transitions; arcs from any other source are skipped here.
		forEachInputArc(_agentModel.petriModel().transitions(), (transition, arc) -> {
			if (arc.source() instanceof TransitionModel) {
				places.add(new InterpreterPlaceAdapter(null, (TransitionModel) arc.source(), transition, arc));
			}
		});
	}

	private <T extends SimComponentProtocol> void forEachInputArc(Collection<T> components, BiConsumer<T, PetriArcModel> visitor) {
		forEachArc(components, visitor, component -> component.inputArcs());
	}

	private <T extends SimComponentProtocol> void forEachOutputArc(Collection<T> components, BiConsumer<T, PetriArcModel> visitor) {
		forEachArc(components, visitor, component -> component.outputArcs());
	}

	/**
	 * Removed components are skipped entirely, and arcs that are not PetriArcModel never reach the
	 * visitor, so visitors can rely on the PetriArcModel type.
	 */
	private <T extends SimComponentProtocol> void forEachArc(Collection<T> components, BiConsumer<T, PetriArcModel> visitor, Function<T, List<ArcProtocol>> getArcs) {
			for (T component : components) {
				if (component.isRemoved()) {
					continue;
				}
				for (ArcProtocol arc : getArcs.apply(component)) {
					if (arc instanceof PetriArcModel) {
						visitor.accept(component, (PetriArcModel) arc);
					}
				}
			}
		}
	
}
