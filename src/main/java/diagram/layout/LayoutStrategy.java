package diagram.layout;

import diagram.model.Diagram;

/**
 * Layout operations on diagram trees.
 * <p>
 * Implemented by {@link DiagramLayouter}.
 */
public interface LayoutStrategy {
	/**
	 * Performs full graph layout in two passes.
	 * <ol>
	 * <li>First pass: the request's children are ignored</li>
	 * <li>Second pass: the request's children are registered under the root,
	 *     each after its predecessor</li>
	 * </ol>
	 *
	 * @param request The graph layout request
	 */
	void layoutGraph(LayoutRequest request);

	/**
	 * Performs compound layout: links the children to the compound,
	 * then lays out the tree of each root above the children.
	 *
	 * @param diagram The diagram
	 * @param request The compound layout request
	 */
	void layoutCompound(Diagram diagram, CompoundRequest request);

	/**
	 * Performs single-element subtree layout.
	 *
	 * @param element The root element of the subtree
	 * @param request The selection layout request
	 */
    void layoutElement(DiagramItem element, SelectionRequest request);

	/**
	 * Lays out the tree of each topmost selected element.
	 *
	 * @param diagram The diagram
	 * @param request The selection layout request
	 */
	public void layoutSelection(Diagram diagram, SelectionRequest request);
}
