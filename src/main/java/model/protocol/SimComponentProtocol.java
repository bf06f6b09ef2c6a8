/*
 * Describes a placeable simulation component that has a parent, rectangular bounds, and an arc set
 * viewable as input and output lists.
 */
package model.protocol;

import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Set;

public interface SimComponentProtocol extends SimElementProtocol {
	
	SimComponentProtocol parent();

	Set<ArcProtocol> arcs();

	List<ArcProtocol> inputArcs();

	List<ArcProtocol> outputArcs();

	void addArc(ArcProtocol arc);

	void removeArc(ArcProtocol arc);

	Rectangle2D bounds();

	void setBounds(Rectangle2D bounds);

}
