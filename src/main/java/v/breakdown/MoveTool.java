/*
 * Base for tools that shift the target element one step among its siblings, in the direction the
 * subclass returns from getDirection. canMove judges from the element's depth, index and the
 * layout mode whether a step is possible, and on success it also places the tool beside the
 * selection through moveElement. applyTo then swaps the element with that neighbour in the
 * parent's model child order and re-lays out the tree.
 */
package v.breakdown;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.Icon;

import v.canvas.ConnectorFactory;
import v.canvas.ShapeFactory;
import v.diagram.Diagram;
import diagram.layout.DiagramItem;
import diagram.layout.DiagramLayouter;
import diagram.layout.LayoutContext;
import diagram.layout.LayoutMode;

/**
 * Superclass for move tools.
 */
public abstract class MoveTool extends BreakdownTool {
	public MoveTool(Diagram diagram, int type, Icon icon,
			String labelKey, ConnectorFactory renderer, ShapeFactory creator) {
		super(diagram, type, icon, labelKey, renderer,
				creator);
	}

	@Override
	protected final boolean canMove(BreakdownElement element,
			int level, int index, int siblings, Rectangle selectionBounds,
			Dimension selectionSize) {
		LayoutContext metrics = LayoutContext
				.forElement(element);
		// The root, at level 0, has no siblings and is never movable.
		if (level > 0) {
			boolean before;
			switch (getDirection()) {
			// Sideways moves (directions 1 and 2) are allowed in layout mode 1 or for direct
			// children of the root (level 1).
			case 1:
				before = true;
				if (LayoutMode.of(metrics) == 1 || level < 2) {
					/* allowed */
				} else {
					return false;
				}
				break;
			case 2:
				before = false;
				if (LayoutMode.of(metrics) == 1 || level < 2) {
					/* allowed */
				} else {
					return false;
				}
				break;
			// Vertical moves (directions 3 and 4) need a layout mode other than 1 and are refused
			// for direct children of the root.
			case 3:
				before = true;
				if (LayoutMode.of(metrics) != 1) {
					/* always allowed */
				} else {
					return false;
				}
				if (level == 1) {
					return false;
				}
				break;
			case 4:
				before = false;
				if (LayoutMode.of(metrics) != 1) {
					/* always allowed */
				} else {
					return false;
				}
				if (level == 1) {
					return false;
				}
				break;
			default:
				return false;
			}
			// A move before needs a previous sibling (index at least 1) and a move after needs a
			// next one; with 3 siblings, index 2 cannot move after. On success the tool is
			// positioned as a side effect.
			if (index >= 0) {
				if (before) {
					if (index >= 1) {
						moveElement(element, level, index, siblings,
								selectionBounds, selectionSize);
						return true;
					}
				} else {
					if (index < (siblings - 1)) {
						moveElement(element, level, index, siblings,
								selectionBounds, selectionSize);
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected final void moveElement(BreakdownElement element,
			int level, int index, int siblings, Rectangle selectionBounds,
			Dimension selectionSize) {
		// Directions outside 1 to 4 keep the tool's current position.
		int x = getX();
		int y = getY();
		switch (getDirection()) {
		case 1:
			x = leftOf(selectionBounds, selectionSize);
			y = verticalSlot(0, 2, selectionBounds,
					selectionSize);
			break;
		case 2:
			x = rightOf(selectionBounds, selectionSize);
			y = verticalSlot(0, 2, selectionBounds,
					selectionSize);
			break;
		case 3:
			x = horizontalSlot(0, 2, selectionBounds,
					selectionSize);
			y = above(selectionBounds, selectionSize);
			break;
		case 4:
			// Level 1 centres over two slots and deeper levels over three: with centre 200 and
			// width 80, slot 0 starts at 117 for two slots and at 74 for three.
			if (level == 1) {
				x = horizontalSlot(0, 2, selectionBounds,
						selectionSize);
			} else {
				x = horizontalSlot(0, 3, selectionBounds,
						selectionSize);
			}
			y = below(selectionBounds, selectionSize);
			break;
		default:
			break;
		}
		placeAt(x, y);
	}

	@Override
	protected final String getActionName() {
		return "Move";
	}

	@Override
	protected final BreakdownElement applyTo(BreakdownElement elem) {
		// Directions 1 and 3 swap with the previous sibling and 2 and 4 with the next; the
		// neighbour must exist, as canMove checks.
		BreakdownElement p = BreakdownTree.parentOf(elem);
		DiagramLayouter dl = new DiagramLayouter();
		DiagramItem[] elements = dl.childrenOf(p);
		boolean up;
		switch (getDirection()) {
		case 1:
		case 3:
			up = true;
			break;
		case 2:
		case 4:
			up = false;
			break;
		default:
			return elem;
		}
		int i = Arrays.asList(elements).indexOf(
				elem);
		if (up) {
			reorderSiblings(p, elem,
					(BreakdownElement) elements[i - 1], true);
		} else {
			reorderSiblings(p, elem,
					(BreakdownElement) elements[i + 1], false);
		}
		// With null elements, positionNewElement does nothing in layout mode 2 and otherwise lays
		// out the whole tree again from its root.
		positionNewElement(p, null, null);
		return elem;
	}

	@Override
	protected final boolean needsDeferredRefresh() {
		// afterAction only selects, reveals and focuses the moved element; no refresh is queued.
		return false;
	}

}
