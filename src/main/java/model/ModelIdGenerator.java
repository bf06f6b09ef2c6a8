/*
 * Counter whose first id is 1 and which counts up from there; setMaxNextId only moves it forward,
 * so after setMaxNextId(n) the next id is at least n+1.
 */
package model;

public class ModelIdGenerator {
	private long _nextId;
	
	public ModelIdGenerator() {
		_nextId = 0;
	}
	
	public long nextId() {
		return ++_nextId;
	}
	
	protected void setMaxNextId(long newNextId) {
		_nextId = Math.max(_nextId, newNextId);
	}
}
