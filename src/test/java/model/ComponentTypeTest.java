/*
 * Checks the rules kept by the ComponentType enum: each constant's string form parses back to that
 * constant, which source and destination types each message kind may join, which message kinds are
 * offered between two types, and how types are grouped into Petri places, messages and system
 * messages. Every test calls the statically imported constants and methods directly, so no model
 * state is set up.
 */
package model;

import static model.ComponentType.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComponentTypeTest {

	@Test
	public void everyTypeIsReadBackFromItsName() {
		// values() covers every constant, so a new constant whose string form typeFromString
		// cannot parse back fails here.
		for (ComponentType type : values()) {
			assertEquals(type, typeFromString(type.toString()));
		}
		// A string naming no constant gives null rather than an exception.
		assertNull("a message's tag is no type", typeFromString("Message"));
	}

	@Test
	public void allowedConnections() {
		// canConnect is called on the message kind, with the source type first and the destination
		// type second.
		assertTrue(parent.canConnect(dynamicAgent, agent));
		assertTrue(requestResponse.canConnect(agent, agent));
		assertTrue(goalDone.canConnect(agent, dynamicAgent));
		assertTrue(notice.canConnect(agent, process));
		assertTrue(notice.canConnect(monitor, agent));
		assertTrue(execute.canConnect(agent, action));
		assertTrue(execute.canConnect(scheduler, query));
		assertTrue(startFinish.canConnect(agent, monitor));
		assertTrue(breakComponent.canConnect(agent, process));
		assertTrue(petriArc.canConnect(agent, transition));
		assertTrue(petriArc.canConnect(transition, transition));
		assertTrue(petriArc.canConnect(transition, absorbtion));
	}

	@Test
	public void refusedConnections() {
		assertFalse(parent.canConnect(agent, process));
		assertFalse(goalDone.canConnect(agent, agent));
		assertFalse(notice.canConnect(process, monitor));
		assertFalse(notice.canConnect(agent, action));
		assertFalse(execute.canConnect(agent, process));
		assertFalse(startFinish.canConnect(agent, action));
		assertFalse(startFinish.canConnect(process, agent));
		assertFalse(petriArc.canConnect(process, absorbtion));
	}

	@Test
	public void messagesOfferedBetweenTwoTypesFollowTheRules() {
		// The array is compared element by element, so the order in which validMessages lists the
		// kinds matters as well as their membership.
		assertArrayEquals(new ComponentType[] { notice, call, startFinish, breakComponent }, agent.validMessages(process));
		assertArrayEquals(new ComponentType[] { execute }, agent.validMessages(action));
		// When no message kind is allowed, validMessages gives null rather than an empty array.
		assertNull(action.validMessages(process));
	}

	@Test
	public void kindsOfPlacesAndMessages() {
		assertTrue(action.isInternalPetriPlace() && !action.isExternalPetriPlace());
		assertTrue(process.isExternalPetriPlace() && agent.isExternalPetriPlace() && absorbtion.isExternalPetriPlace());
		assertFalse(transition.isPetriPlace());
		assertTrue(petriArc.isMessage() && !petriArc.isSystemMessage());
		assertFalse(notice.isSystemMessage() || requestResponse.isSystemMessage() || call.isSystemMessage());
		assertTrue(parent.isSystemMessage() && startFinish.isSystemMessage() && multiarc.isSystemMessage());
		assertTrue(reference.isSimComponent() && !reference.isPetriNetComponent());
	}
}
