package model.petri;

import model.ComponentType;
import model.SimModel;
import persistance.PetriNetPlaceAdapter;
import util.Util;

/**
 * A place that takes tokens out of the net. It has no simulation id: -1 marks it in saved places.
 */
public class PetriAbsorbtionModel extends PetriNodeModel {

	public PetriAbsorbtionModel(ComponentType type, long agentId) {
		super(type, type.toString(), agentId);
	}

	public PetriAbsorbtionModel(PetriNetPlaceAdapter adapter, long agentId) {
		super(adapter.placeId(), ComponentType.absorbtion, ComponentType.absorbtion.toString(), agentId);
		SimModel.model().setMaxNextInternalId(adapter.placeId());
		setBounds(adapter.bounds());
	}

	@Override
	protected long nextSimId(ComponentType type) {
		return -1;
	}

	@Override
	public void resetDefaultValues() {
		Util.setBoundsSize(this, 60, 60);
	}
}
