/*
 * Geometry helpers: project moves a point along a Robocode heading, and limit clamps a value.
 */
package cs.s2.misc;

import java.awt.geom.Point2D;

public class Tools {
	// Angle 0 points up the y axis and grows clockwise, as in Robocode.
	public static Point2D project(Point2D from, double angle, double distance) {
		// For example, angle PI/2 and distance 10 from (0,0) gives (10,0).
		return new Point2D.Double(from.getX() + Math.sin(angle) * distance,
				from.getY() + Math.cos(angle) * distance);
	}

	public static double limit(double min, double value, double max) {
		return Math.max(min, Math.min(value, max));
	}
}
