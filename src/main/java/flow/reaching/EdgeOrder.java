/*
 * Looks up neighbours in the list that DefinitionDag.prepare has sorted, finding the edge by a
 * linear indexOf search.
 */
package flow.reaching;

import java.util.List;

/**
 * The edges of a variable in the order of their start positions.
 */
public class EdgeOrder {
	private final List<FlowEdge> edges;

	EdgeOrder(List<FlowEdge> edges) {
		this.edges = edges;
	}

	/** The edge before the edge, or null. */
	public FlowEdge previousOf(FlowEdge edge) {
		// An edge missing from the list gives index -1, so the result is null, just as for the
		// first edge.
		int index = edges.indexOf(edge);
		return index > 0 ? edges.get(index - 1) : null;
	}

	/** The edge after the edge, or null. */
	public FlowEdge nextOf(FlowEdge edge) {
		int index = edges.indexOf(edge);
		return index >= 0 && index < edges.size() - 1 ? edges.get(index + 1) : null;
	}
}
