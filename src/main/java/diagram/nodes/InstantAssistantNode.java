/*
 * Gives assistant nodes pointed arcs: three-point polylines that peak or dip at the node's
 * horizontal centre. Each arc is scaled by xScale and yScale and centred horizontally.
 */
package diagram.nodes;

import diagram.context.IDiagramCanvas;

import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

import util.Util;

public abstract class InstantAssistantNode extends AssistantNode {
	// Initialisation
	public InstantAssistantNode(SimComponentProtocol model, IDiagramCanvas parent, String name,
			Rectangle2D bounds) {
		super(model, parent, name, bounds);
	}
	
	// Display
	@Override
	protected void _setupTopArc(double xScale, double yScale, boolean isOnlyArc) {
		float w = (float)(getWidth() * xScale);
		float h = (float)(2.0 / (isOnlyArc ? 5 : 7) * getBounds().getHeight());
		float x = (float)(getWidth() - w) / 2f;
		// With y = h*(1 - yScale), the base stays at the unscaled height. Example: height 50, only
		// arc, yScale 0.5: h = 20, so y = 10, h becomes 10, the base is at 20 and the apex at 10.
		float y = (float)(h * (1.0 - yScale));
		h *= yScale;
		_topArc = Util.makePolyline(
			new float[]{x, x + w / 2f, x + w},
			new float[]{y + h, y, y + h});
	}
	
	@Override
	protected void _setupBottomArc(double xScale, double yScale, boolean isOnlyArc) {
		float w = (float)(getWidth() * xScale);
		float h = (float)(2.0 / (isOnlyArc ? 5 : 7) * getBounds().getHeight() * yScale);
		float x = (float)(getWidth() - w) / 2f;
		// Starts at 0.6 of the height, or 5/7 with two arcs, and dips h at the centre.
		float y = (float)((isOnlyArc ? 0.6 : 20.0/28) * getBounds().getHeight());
		_bottomArc = Util.makePolyline(
			new float[]{x, x + w / 2f, x + w},
			new float[]{y, y + h, y});
	}
}
