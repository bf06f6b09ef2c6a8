package diagram.context;

import diagram.arcs.Arc;
import diagram.nodes.DiagramNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of views keyed by model internal id. There is one shared instance, which init replaces.
 */
public class ViewModel {
	private static ViewModel _sharedModel = new ViewModel();

	private Map<Long,DiagramNode> _nodeViews;
	private Map<Long,Arc> _arcViews = new HashMap<>();

	/**
	 * Returns the shared ViewModel.
	 * 
	 * @return ViewModel
	 */
	public static ViewModel model(){
		return _sharedModel;
	}

	/**
	 * Creates a new shared View Model. Used to clear the old View Model.
	 */
	public static void init(){
		// References to the old instance held elsewhere keep their old maps.
		_sharedModel = new ViewModel();
	}

	public ViewModel(){
		_nodeViews = new HashMap<>();
	}

	/**
	 * Returns all of the node views in an undefined ordering.
	 * 
	 * @return Collection<DiagramNode>
	 */
	public Collection<DiagramNode> nodeViews(){
		// Backed by the map, so later additions and removals show through.
		return _nodeViews.values();
	}
	/**
	 * Returns all of the arc views in an undefined ordering.
	 * 
	 * @return Collection<Arc>
	 */
	public Collection<Arc> arcViews(){
		return _arcViews.values();
	}

	/**
	 * Retrieves the DiagramNode with the given Id.
	 * 
	 * @param id long
	 * @return DiagramNode
	 */
	public DiagramNode nodeViewWithId(long id){
		return _nodeViews.get(id);
	}

	/**
	 * Retrieves the Arc view with the given Id.
	 * 
	 * @param id
	 * @return Arc
	 */
	public Arc arcViewWithId(long id){
		return _arcViews.get(id);
	}

	/**
	 * Adds a view to the ViewModel.
	 * 
	 * @param element DiagramNode
	 */
	public void addView(DiagramNode element){
		// Keyed by the model id at the time of adding. A view with the same id replaces the
		// earlier one.
		_nodeViews.put(element.model().internalId(),element);
	}

	/**
	 * Adds a view to the ViewModel.
	 * 
	 * @param element Arc
	 */
	public void addView(Arc element){
		_arcViews.put(element.model().internalId(), element);
	}

	/**
	 * Removes a view from the ViewModel.
	 * 
	 * @param element DiagramNode
	 */
	public void removeView(DiagramNode element){
		DiagramNode node = _nodeViews.get(element.model().internalId());
		// Removes the entry only if the registered view is this same object, so a stale view
		// cannot evict a newer one with the same id.
		if (element == node){
			_nodeViews.remove(element.model().internalId());
		}
	}

	/**
	 * Removes an arc view from the ViewModel.
	 * 
	 * @param element Arc
	 */
	public void removeView(Arc element){
		Arc arc = _arcViews.get(element.model().internalId());
		if (element == arc){
			_arcViews.remove(element.model().internalId());
		}
	}

	public void resetArcWithId(Long oldId, Long newId){
		// Moves the entry to newId, replacing any view already stored there.
		Arc arcView = _arcViews.remove(oldId);
		_arcViews.put(newId, arcView);
	}

	public void resetComponentWithId(Long oldId, Long newId){
		DiagramNode componentView = _nodeViews.remove(oldId);
		_nodeViews.put(newId, componentView);
	}


}
