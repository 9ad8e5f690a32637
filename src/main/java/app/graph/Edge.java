/*
 * An unchanging directed pair of source and target vertices; Graph.addEdge registers it with both.
 */
package app.graph;

/**
 * An edge of a graph from its source vertex to its target vertex.
 */
public class Edge {
	private final Vertex source;
	private final Vertex target;

	public Edge(Vertex source, Vertex target) {
		this.source = source;
		this.target = target;
	}

	public Vertex getSource() {
		return source;
	}

	public Vertex getTarget() {
		return target;
	}
}
