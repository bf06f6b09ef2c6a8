/*
 * Holds the core controller given at construction so subclasses reach shared state through core().
 */
package controller;

import controller.sub.SelectionChangeObserver;

public abstract class BaseController implements SelectionChangeObserver {
	
	private CoreController _coreController;
	
	public BaseController(CoreController core) {
		_coreController = core;
	}

	public CoreController core() {
		return _coreController;
	}
}
