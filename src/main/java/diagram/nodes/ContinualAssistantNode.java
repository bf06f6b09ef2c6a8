/*
 * Gives assistant nodes flat-topped arcs, each a four-point polyline shaped like a trapezoid. Each
 * arc is scaled by xScale and yScale and centred horizontally in the node.
 */
package diagram.nodes;

import diagram.context.IDiagramCanvas;

import java.awt.geom.Rectangle2D;

import model.protocol.SimComponentProtocol;

import util.Util;

public abstract class ContinualAssistantNode extends AssistantNode {
	// Initialisation
	public ContinualAssistantNode(SimComponentProtocol model, IDiagramCanvas parent, String name,
			Rectangle2D bounds) {
		super(model, parent, name, bounds);
	}
	
	// Display
	@Override
	protected void _setupTopArc(double xScale, double yScale, boolean isOnlyArc) {
		float w = (float)(getWidth() * xScale);
		// Example: width 100, height 70, both scales 1, two arcs: w = 100, h = 20, x = 0, giving
		// points (0,20), (20,0), (80,0), (100,20).
		float h = (float)(2.0 / (isOnlyArc ? 5 : 7) * getBounds().getHeight() * yScale);
		float x = (float)(getWidth() - w) / 2f;
		_topArc = Util.makePolyline(
			new float[]{x, x + h, x + w - h, x + w},
			new float[]{h, 0f, 0f, h});
	}
	
	@Override
	protected void _setupBottomArc(double xScale, double yScale, boolean isOnlyArc) {
		float w = (float)(getWidth() * xScale);
		float h = (float)(2.0 / (isOnlyArc ? 5 : 7) * getBounds().getHeight() * yScale);
		float x = (float)(getWidth() - w) / 2f;
		// The bottom arc starts at 0.6 of the height, or 5/7 of it with two arcs (50 for height
		// 70), and its middle edge is h lower.
		float y = (float)((isOnlyArc ? 0.6 : 20.0/28) * getBounds().getHeight());
		_bottomArc = Util.makePolyline(
			new float[]{x, x + h, x + w - h, x + w},
			new float[]{y, y + h, y + h, y});
	}
}
