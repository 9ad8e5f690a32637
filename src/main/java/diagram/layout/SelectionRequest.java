/*
 * Bundles a selection with its context and a registry made new for each request. Every figure a
 * layout of this selection touches therefore comes from that one registry and shares its edits.
 */
package diagram.layout;

/**
 * A layout of the trees of the selected shapes.
 */
public class SelectionRequest {
	private final LayoutContext context;
	private final DiagramItem[] selection;
	private final ShapeRegistry registry = new ShapeRegistry();

	public SelectionRequest(LayoutContext context, DiagramItem[] selection) {
		this.context = context;
		this.selection = selection;
	}

	public LayoutContext getContext() {
		return context;
	}

	public DiagramItem[] getSelection() {
		return selection;
	}

	public ShapeRegistry getRegistry() {
		return registry;
	}
}
