/*
 * DefinitionDag.prepare makes one for each use edge, and its range is the edge's start and end.
 * Both links start null, and Definition finds its outgoing and incoming uses by scanning them.
 */
package flow.reaching;

/**
 * A use of a variable (an edge of kind use) within a block, over a range of positions, with the
 * definition assigned to it and the one linked to it.
 */
public class Use {
	private final FlowEdge edge;
	private Definition definition;
	private Definition linkedDefinition;

	Use(FlowEdge edge) {
		this.edge = edge;
	}

	public FlowEdge getEdge() {
		return edge;
	}

	/** The block the use is in: that of the statement where it leaves its method, else where it enters one. */
	public Block getBlock() {
		// An edge with no sub-vertices, such as one built from a diagram, has no block, so this
		// returns null.
		SubVertex sub = edge.getSourceSubVertex() != null ? edge.getSourceSubVertex() : edge.getTargetSubVertex();
		return sub == null ? null : sub.getOwnerBlock();
	}

	public int getRangeStart() {
		return edge.getStart();
	}

	public int getRangeEnd() {
		return edge.getEnd();
	}

	public Definition getDefinition() {
		return definition;
	}

	public void assignDefinition(Definition definition) {
		this.definition = definition;
	}

	public Definition getLinkedDefinition() {
		return linkedDefinition;
	}

	public void assignLinkedDefinition(Definition definition) {
		this.linkedDefinition = definition;
	}
}
