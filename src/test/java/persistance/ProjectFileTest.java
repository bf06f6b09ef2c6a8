/*
 * Round-trips a whole project through AgentHierarchySerializer and checks one agent's interpreter
 * export from AbaGraphSerializer. The first test builds a manager agent, a dynamic agent, two
 * assistants and three messages through the shared ModelFactory, then saves, resets SimModel and
 * loads. It finds the agents by their default names and compares ids, bounds, flags, parents and
 * message fields. The second writes the interpreter XML, strips all whitespace and looks for exact
 * fragments for a process place, a reference place and a transition.
 */
package persistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import model.ComponentType;
import model.ModelFactory;
import model.SimModel;
import model.agent.AgentModel;
import model.agent.ArcModel;
import model.agent.AssistantModel;
import model.petri.MessagePostType;
import model.petri.PetriArcModel;
import model.petri.PetriNetTest;
import model.petri.TransitionModel;
import model.protocol.AgentProtocol;
import model.protocol.ArcProtocol;
import model.proxy.AgentModelProxy;

import org.junit.Test;
import org.piccolo2d.util.PBounds;

import settings.Config;

public class ProjectFileTest {

	/**
	 * The factory makes a message of the given kind named after that kind, and the helper then
	 * attaches its two ends.
	 */
	static ArcModel message(ComponentType type, model.protocol.SimComponentProtocol source, model.protocol.SimComponentProtocol destination) {
		ArcModel arc = ModelFactory.sharedFactory().makeArcModel(type, type.toString());
		arc.setSource(source);
		arc.setDestination(destination);
		return arc;
	}

	@Test
	public void aSavedProjectOpensAsTheSameModel() throws Exception {
		SimModel.init();
		// Empty names are passed, and the lookups after loading use "Agent1" and "DynamicAgent1",
		// so the factory is expected to give numbered default names per type, counted from the
		// last init.
		AgentModel boss = (AgentModel) ModelFactory.sharedFactory().makeAgentModel(ComponentType.agent, "");
		AgentModel truck = (AgentModel) ModelFactory.sharedFactory().makeAgentModel(ComponentType.dynamicAgent, "");
		boss.setManagerBounds(new PBounds(1, 2, 3, 4));
		truck.setUsePetriNet(true);
		AssistantModel process = (AssistantModel) ModelFactory.sharedFactory().makeAssistantModel(ComponentType.process, "", boss.internalId());
		ModelFactory.sharedFactory().makeAssistantModel(ComponentType.query, "", boss.internalId());
		// After loading, this parent message is expected to make boss the truck's parent.
		message(ComponentType.parent, truck, boss);
		ArcModel order = message(ComponentType.notice, boss, truck);
		order.setName("Order");
		message(ComponentType.startFinish, boss, process);
		File file = File.createTempFile("project", ".xml");
		// saveToFile reports success as a boolean, which must be true before the file is read
		// back.
		assertTrue(new AgentHierarchySerializer().saveToFile(file));

		// A second init drops the built model, so everything found afterwards must come from the
		// file.
		SimModel.init();
		new AgentHierarchySerializer().loadFromFile(file);
		AgentProtocol loadedBoss = SimModel.model().agentWithName("Agent1");
		AgentProtocol loadedTruck = SimModel.model().agentWithName("DynamicAgent1");
		assertEquals(boss.internalId(), loadedBoss.internalId());
		assertEquals(ComponentType.dynamicAgent, loadedTruck.type());
		assertTrue(loadedTruck.usePetriNet());
		assertEquals(boss.bounds(), loadedBoss.bounds());
		assertEquals(new PBounds(1, 2, 3, 4), loadedBoss.managerBounds());
		// No manager name is set anywhere, so "Manager1" is the default given to the first
		// manager.
		assertEquals("Manager1", loadedBoss.managerName());
		// The process and the query made under boss are its two subcomponents.
		assertEquals(2, loadedBoss.subcomponents().size());
		assertEquals(loadedBoss, loadedTruck.parent());
		assertEquals(3, SimModel.model().arcs().size());
		ArcProtocol loadedOrder = SimModel.model().arcWithId(order.internalId());
		assertEquals("Order", loadedOrder.name());
		assertEquals(order.simId(), loadedOrder.simId());
		// The start/finish message is reached through the process's arcs; its source message
		// "finish" was never set by the test.
		ArcProtocol start = SimModel.model().componentWithId(process.internalId()).arcs().iterator().next();
		assertEquals("finish", start.sourceMessage());
		// A fresh agent made after loading is named Agent2, so loading also restores the
		// default-name numbering.
		assertEquals(ModelFactory.sharedFactory().makeAgentModel(ComponentType.agent, "").name(), "Agent2");
	}

	@Test
	public void theInterpreterFileHoldsPlacesAndTransitions() throws Exception {
		SimModel.init();
		// Constructors are used here instead of the factory for the agent and the process.
		AgentModel agent = new AgentModel(ComponentType.agent, "Agent1");
		AssistantModel process = new AssistantModel(ComponentType.process, "Process1", agent.internalId());
		TransitionModel transition = (TransitionModel) ModelFactory.sharedFactory().makePetriModel(ComponentType.transition, "", agent.internalId());
		PetriArcModel start = PetriNetTest.arc(transition, process, agent.internalId());
		start.setPostType(MessagePostType.Start);
		start.setOutputArcCode("Start");
		// The reference wraps a separate agent and is registered with the net before an arc leads
		// from it into the transition.
		AgentModelProxy reference = (AgentModelProxy) ModelFactory.sharedFactory().makeReferenceModel(new AgentModel(ComponentType.agent, "Agent2"));
		agent.petriModel().addAgentReference(reference);
		PetriNetTest.arc(reference, transition, agent.internalId());
		File file = File.createTempFile("net", "Int.xml");
		assertTrue(new AbaGraphSerializer(agent).saveInterpreterFile(file));

		// All whitespace is removed, so the fragments below match regardless of indentation or
		// line breaks in the written file.
		String xml = new String(Files.readAllBytes(file.toPath())).replaceAll("\\s", "");
		assertTrue(xml, xml.contains("<Place><ComponentId>" + process.simId() + "</ComponentId><Source>" + transition.simId()
				+ "</Source><PostType>Start</PostType><PostCode>" + Config.systemMessageCode(MessagePostType.Start) + "</PostCode></Place>"));
		// The reference's place records the transition as Destination, because its arc leads into
		// the transition.
		assertTrue(xml, xml.contains("<Place><ComponentId>2</ComponentId><Destination>" + transition.simId() + "</Destination></Place>"));
		// No condition was set on this transition, so its default is written as None.
		assertTrue(xml, xml.contains("<Transitions><Transition><Id>" + transition.simId() + "</Id><Condition>None</Condition>"));
	}
}
