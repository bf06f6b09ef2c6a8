/*
 * Holds static drawing constants and factories that return a new stroke or SansSerif font on each
 * call, plus a static controller reference set through setCoreController.
 */
package gui;

import controller.CoreController;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

/**
 * Colours, fonts, strokes and sizes of the diagrams.
 */
public class Appearance {

	public static final int defaultDiagramElementFontSize = 14;
	public static final double defaultArrowRadius = 10;

	public static final Color selectionColour = new Color(255, 140, 0);
	/**
	 * Alpha 40 of 255 keeps the selection rectangle's fill mostly transparent, so elements beneath
	 * it stay visible.
	 */
	public static final Color selectionRectColour = new Color(100, 150, 255, 40);
	public static final Color selectionRectStrokeColour = new Color(60, 100, 220);

	private static CoreController _coreController;

	public static void setCoreController(CoreController coreController) {
		_coreController = coreController;
	}

	public static Stroke strokeWithSize(float size) {
		return new BasicStroke(size);
	}

	public static Font diagramElementFont(int size) {
		return new Font("SansSerif", Font.PLAIN, size);
	}

	public static Font boldFont(int size) {
		return new Font("SansSerif", Font.BOLD, size);
	}

	public static Font agentDetailTitleFont() {
		// Agent detail titles use the bold font at 24 points, larger than the 14-point default for
		// diagram elements.
		return boldFont(24);
	}
}
