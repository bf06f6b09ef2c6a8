package util;

import java.awt.geom.Point2D;

/**
 * Vector maths of the arcs.
 */
public class Vect {

	/**
	 * Angle of the vector from a to b, measured from the y axis: atan2(dx, dy). A vector pointing
	 * right gives π/2, one pointing left -π/2.
	 */
	public static double angle(Point2D a, Point2D b) {
		return Math.atan2(b.getX() - a.getX(), b.getY() - a.getY());
	}
}
