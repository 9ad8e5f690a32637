/*
 * Holds a label's position as a mutable point that callers change in place through getLocation.
 */
package diagram.layout;

import java.awt.Point;

/**
 * A free label of a diagram, moved with the shapes. The plain canvas draws names inside the
 * shapes, so its diagrams have none.
 */
public class LabelShape {
	private final Point location = new Point();

	public Point getLocation() {
		return location;
	}
}
