/*
 * Exercises a small Petri net owned by one agent. The setup resets the shared SimModel and builds
 * an agent, a process assistant, two transitions and an absorption under it, and each test joins
 * them with arcs made by the static arc helper. One test saves the net with AbaGraphSerializer,
 * clears it and loads it back, checking that nodes, transition settings and arc fields survive.
 * The others check how source and destination indices are swapped, and which post types pass each
 * way between agent and process.
 */
package model.petri;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import model.ComponentType;
import model.ModelFactory;
import model.SimModel;
import model.agent.AgentModel;
import model.agent.AssistantModel;
import model.protocol.SimComponentProtocol;

import org.junit.Before;
import org.junit.Test;

import persistance.AbaGraphSerializer;
import util.Util;

public class PetriNetTest {

	AgentModel agent;
	TransitionModel first, second;
	PetriAbsorbtionModel absorbtion;
	AssistantModel process;

	/**
	 * Default values are set before the ends, so anything set later overrides them;
	 * ProjectFileTest also uses this helper.
	 */
	public static PetriArcModel arc(SimComponentProtocol source, SimComponentProtocol destination, long agentId) {
		PetriArcModel arc = new PetriArcModel(agentId);
		arc.setDefaultValues();
		arc.setSource(source);
		arc.setDestination(destination);
		return arc;
	}

	@Before
	public void smallNet() {
		// Resetting the shared model first keeps counts such as the total arc count checked after
		// loading limited to the components made in the running test.
		SimModel.init();
		agent = new AgentModel(ComponentType.agent, "Agent1");
		process = new AssistantModel(ComponentType.process, "Process1", agent.internalId());
		// The factory returns a general model that is cast to its concrete type; both transitions
		// get the same name.
		first = (TransitionModel) ModelFactory.sharedFactory().makePetriModel(ComponentType.transition, "Transition", agent.internalId());
		second = (TransitionModel) ModelFactory.sharedFactory().makePetriModel(ComponentType.transition, "Transition", agent.internalId());
		absorbtion = (PetriAbsorbtionModel) ModelFactory.sharedFactory().makePetriModel(ComponentType.absorbtion, "", agent.internalId());
	}

	@Test
	public void aSavedNetLoadsBackTheSame() throws Exception {
		first.setCondition(TransitionCondition.Code);
		first.setRequiredTokens(2);
		PetriArcModel out = arc(first, process, agent.internalId());
		out.setPostType(MessagePostType.Start);
		out.setCondition("order");
		out.setLineOffset(0.25);
		PetriArcModel toSecond = arc(first, second, agent.internalId());
		// Only this arc gets an explicit source index, so it can be picked out and checked after
		// loading.
		toSecond.setSourceIndex(1);
		arc(second, absorbtion, agent.internalId());

		File file = File.createTempFile("net", ".xml");
		new AbaGraphSerializer(agent).saveCASEFile(file);
		// The net is emptied and both counts are checked as zero, so the values compared
		// afterwards can only have come from the file.
		agent.petriModel().clear();
		assertEquals(0, agent.petriModel().nodeCount());
		assertEquals(0, process.arcs().size());
		new AbaGraphSerializer(agent).loadFromFile(file);

		assertEquals(3, agent.petriModel().nodeCount());
		// The first transition yielded is expected to be first, which only holds if transitions()
		// yields it before second after loading.
		TransitionModel loaded = agent.petriModel().transitions().iterator().next();
		assertEquals(first.internalId(), loaded.internalId());
		assertEquals(TransitionCondition.Code, loaded.condition());
		assertEquals(2, loaded.requiredTokens());
		assertEquals(first.bounds(), loaded.bounds());
		PetriArcModel loadedOut = (PetriArcModel) process.arcs().iterator().next();
		assertEquals(loaded, loadedOut.source());
		assertEquals(MessagePostType.Start, loadedOut.postType());
		assertEquals("order", loadedOut.condition());
		// sourceCode was never set directly, so this compares whatever value the arc derives,
		// before and after saving.
		assertEquals(out.sourceCode(), loadedOut.sourceCode());
		assertEquals(0.25, loadedOut.lineOffset(), 0);
		// Among the loaded transition's output arcs, the one ending at a transition is toSecond,
		// and its source index 1 must survive the round trip.
		assertEquals(1, ((PetriArcModel) Util.findFirst(loaded.outputArcs(), a -> a.destination() instanceof TransitionModel)).sourceIndex());
		assertEquals(absorbtion.internalId(), agent.petriModel().absorbtions().iterator().next().internalId());
		assertEquals(3, SimModel.model().arcs().size());
	}

	@Test
	public void replacingAnIndexSwapsItWithTheArcThatHeldIt() {
		PetriArcModel a = arc(first, process, agent.internalId());
		PetriArcModel b = arc(first, absorbtion, agent.internalId());
		PetriArcModel c = arc(first, second, agent.internalId());
		b.setSourceIndex(1);
		c.setSourceIndex(2);
		c.replaceSourceIndex(0);
		assertEquals(Arrays.asList(2, 1, 0), Arrays.asList(a.sourceIndex(), b.sourceIndex(), c.sourceIndex()));

		// d and b both end at the absorption; d moves from destination index 1 to 0, so b, which
		// held 0, takes 1.
		PetriArcModel d = arc(second, absorbtion, agent.internalId());
		d.setDestinationIndex(1);
		d.replaceDestinationIndex(0);
		assertEquals(1, b.destinationIndex());
		assertEquals(0, d.destinationIndex());
	}

	@Test
	public void postTypesOfferedAreWhatTheSenderSendsAndTheAddresseeReceives() {
		// Offered post types are those the addressee receives that the sender also sends; the
		// expected order is compared exactly.
		List<MessagePostType> toProcess = Util.intersection(MessagePostType.validMessagesRecieve(ComponentType.process),
				MessagePostType.validMessagesSend(ComponentType.agent));
		assertEquals(Arrays.asList(MessagePostType.Start, MessagePostType.Break, MessagePostType.Notice), toProcess);
		// In the reverse direction only Notice and Start remain, so Break can be sent to a process
		// but not back from it.
		List<MessagePostType> fromProcess = Util.intersection(MessagePostType.validMessagesRecieve(ComponentType.agent),
				MessagePostType.validMessagesSend(ComponentType.process));
		assertEquals(Arrays.asList(MessagePostType.Notice, MessagePostType.Start), fromProcess);
	}
}
