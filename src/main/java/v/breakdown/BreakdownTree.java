/*
 * Static tree queries on a breakdown element, answered by LayoutUtil; parentOf maps the parent
 * layout item back through its shape to the breakdown element that stands for it.
 */
package v.breakdown;

import diagram.layout.DiagramItem;
import diagram.layout.LayoutUtil;

/**
 * The tree that a breakdown element is in (see LayoutUtil): its parent is the shape the connector
 * ending at it starts from.
 */
final class BreakdownTree {

	private BreakdownTree() {
	}

	/** 0 for a root, 1 for its children, and so on. */
	static int depthOf(BreakdownElement element) {
		return LayoutUtil.directionOf(element);
	}

	/** The parent element, or null for a root. */
	static BreakdownElement parentOf(BreakdownElement element) {
		// A parent item that is not a diagram.model.DiagramElement makes the cast below throw
		// ClassCastException.
		DiagramItem parent = LayoutUtil.parentOf(element);
		return parent == null ? null
				: (BreakdownElement) element.elementFor(((diagram.model.DiagramElement) parent).getShape());
	}
}
