package util;

import java.awt.geom.Point2D;

/**
 * Double-precision point handed on wherever a Point2D is expected.
 */
public class Point extends Point2D.Double {

	public Point(double x, double y) {
		super(x, y);
	}

	public static Point zero() {
		return new Point(0, 0);
	}
}
