package ui.traceability;

import java.awt.Point;

/**
 * An area of a diagram that a popup is placed at.
 */
public interface ScreenArea
{
	/**
	 * Sets the position to where a popup of the size goes: just below the area, or above it
	 * where there is no room below, kept within the area's parent.
	 */
	void fitInto(Point position, int width, int height);
}
