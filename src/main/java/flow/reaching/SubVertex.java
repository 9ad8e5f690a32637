/*
 * Edges add themselves on construction through the package-private add, which ignores repeats;
 * statements are created only through Block.addSubVertex.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A statement of a block: the flow edges that leave or enter its method there.
 */
public class SubVertex {
	private final Block ownerBlock;
	private final List<FlowEdge> edges = new ArrayList<FlowEdge>();

	SubVertex(Block ownerBlock) {
		this.ownerBlock = ownerBlock;
	}

	public Block getOwnerBlock() {
		return ownerBlock;
	}

	void add(FlowEdge edge) {
		if (!edges.contains(edge)) {
			edges.add(edge);
		}
	}

	/** The edges in the order they were added. */
	public Iterator edges() {
		return edges.iterator();
	}

	/** The edges by their start. */
	public Iterator orderedEdges() {
		List<FlowEdge> ordered = new ArrayList<FlowEdge>(edges);
		// Sorts a copy and leaves insertion order intact; the sort is stable, so edges with equal
		// starts keep the order in which they were added.
		Collections.sort(ordered, Comparator.comparingInt(FlowEdge::getStart));
		return ordered.iterator();
	}
}
