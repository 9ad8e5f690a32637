/*
 * A Swing component whose bounds are the selection's area. It places a popup of a given size just
 * below that area, or above it when below would overflow the parent.
 */
package app.selection;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

import ui.traceability.ScreenArea;

/**
 * What is selected on a diagram, as the outline drawn over it: its bounds are the selection's.
 */
public abstract class SelectionChange extends JComponent implements ScreenArea {
	protected SelectionChange(Rectangle bounds) {
		setBounds(bounds);
	}

	@Override
	public void fitInto(Point position, int width, int height) {
		Rectangle area = getBounds();
		// Without a parent there is no limit, so the popup goes below the area with x clamped only
		// to at least 0.
		int parentWidth = getParent() == null ? Integer.MAX_VALUE : getParent().getWidth();
		int parentHeight = getParent() == null ? Integer.MAX_VALUE : getParent().getHeight();
		// Example: area at x 250, y 100, height 20, parent 300 by 200, popup 100 by 60. Then x =
		// max(0, min(250, 200)) = 200 and y = 120, which stays because 180 fits in 200. With
		// parent height 150, 180 overflows, so y = max(0, 100 - 60) = 40.
		int x = Math.max(0, Math.min(area.x, parentWidth - width));
		int y = area.y + area.height;
		if (y + height > parentHeight) {
			y = Math.max(0, area.y - height);
		}
		position.setLocation(x, y);
	}
}
