/*
 * Callers check isApplicable before running. Each per-edge hook receives the affected FlowEdge
 * together with its graph, while linkBlock works on a whole Region.
 */
package flow.reaching;

/**
 * An analysis run over a data-flow graph: over the whole graph, for one edge when it is linked,
 * unlinked, marked, visited, collected or dispatched, or for one region.
 */
public interface GraphAnalysis {
	boolean isApplicable(app.graph.Graph dg);

	void applyToAll(app.graph.Graph dg, boolean createDom);

	void linkNode(FlowEdge stmt, app.graph.Graph dg);

	void unlinkNode(FlowEdge stmt, app.graph.Graph dg);

	void markNode(FlowEdge stmt, app.graph.Graph dg);

	void visitNode(FlowEdge stmt, app.graph.Graph dg);

	void collectNode(FlowEdge stmt, app.graph.Graph dg);

	void dispatchNode(FlowEdge stmt, app.graph.Graph dg);

	void linkBlock(Region block, app.graph.Graph dg);
}
