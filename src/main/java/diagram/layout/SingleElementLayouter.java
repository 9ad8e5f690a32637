/*
 * Places one element's shape a level gap below its parent and a sibling gap to the right of its
 * other siblings, then applies the layout to that shape alone.
 */
package diagram.layout;

import java.awt.Rectangle;

import app.edit.EditSession;
import diagram.model.DiagramElement;

/**
 * Places one shape on its own: below its parent, right of the parent's other children.
 */
class SingleElementLayouter {

	void layoutElement(DiagramItem element, SelectionRequest request) {
		DiagramItem parent = LayoutUtil.parentOf(element);
		if (parent == null) {
			return;
		}
		DiagramElement p = (DiagramElement) parent;
		int x = p.getX();
		for (DiagramItem sibling : new DiagramLayouter().childrenOf(parent)) {
			if (!sibling.equals(element)) {
				// x keeps the largest right edge plus the gap; a sibling at x 40 with width 60 and
				// gap 20 pushes x to 120.
				x = Math.max(x, ((DiagramElement) sibling).getX() + ((DiagramElement) sibling).getWidth() + DiagramLayouter.SIBLING_GAP);
			}
		}
		ShapeFigure shape = request.getRegistry().shapeOf(element);
		Rectangle bounds = shape.getBounds();
		bounds.setLocation(x, p.getY() + p.getHeight() + DiagramLayouter.LEVEL_GAP);
		LayoutService.getInstance().applyLayout(null, EditSession.getCurrent(), new ShapeFigure[] { shape }, new LabelShape[0]);
	}
}
