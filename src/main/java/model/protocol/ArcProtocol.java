/*
 * Describes a directed connection between two simulation components. It can be reversed, can carry
 * a response flag, and can hold optional messages at its source and destination ends, each
 * queryable with a has-check.
 */
package model.protocol;

public interface ArcProtocol extends SimElementProtocol {

	SimComponentProtocol source();

	void setSource(SimComponentProtocol value);

	SimComponentProtocol destination();

	void setDestination(SimComponentProtocol value);

	void reverse();

	boolean canReverse();

	boolean hasResponse();

	void setHasResponse(boolean hasResponse);

	boolean isSystemMessage();

	boolean hasSourceMessage();

	String sourceMessage();

	void setSourceMessage(String sourceMessage);

	boolean hasDestinationMessage();

	String destinationMessage();

	void setDestinationMessage(String destinationMessage);

	boolean isInput(SimComponentProtocol component);

	boolean isOutput(SimComponentProtocol component);

}
