/*
 * Base contract shared by these protocol interfaces: two ids, a name, a type, a removed flag, and
 * XML serialization through XMLSerializable.
 */
package model.protocol;

import model.ComponentType;

import persistance.XMLSerializable;

public interface SimElementProtocol extends XMLSerializable {
	
	long simId();

	boolean setSimId(long id);

	long internalId();

	boolean setInternalId(long id);

	String name();

	void setName(String name);

	ComponentType type();

	void setType(ComponentType type);

	void removeFromModel();

	boolean isRemoved();

	void setRemoved(boolean isRemoved);

}
