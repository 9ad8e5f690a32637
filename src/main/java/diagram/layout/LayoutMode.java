/*
 * Reads the mode from the diagram element on every call, with nothing cached, and returns the int
 * as stored.
 */
package diagram.layout;

/**
 * How a diagram's trees are laid out, kept in the diagram's "layoutMode" property: 0 (the
 * default) puts the children of a root side by side and deeper children in indented lists, 1 puts
 * all children side by side, centred under their parent.
 */
public final class LayoutMode {

	private LayoutMode() {
	}

	public static int of(LayoutContext context) {
		return context.diagram.getElement().getModelPropertyAsInt("layoutMode");
	}
}
