/*
 * Keeps lists of vertices and edges; addEdge also appends the edge to its source's outgoing list
 * and its target's incoming list.
 */
package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A directed graph: its vertices and the edges between them.
 */
public class Graph {
	private final List<Vertex> vertices = new ArrayList<Vertex>();
	private final List<Edge> edges = new ArrayList<Edge>();

	/**
	 * Returns the vertex as its own type, so a subclass comes back without a cast.
	 */
	public <V extends Vertex> V addVertex(V vertex) {
		vertices.add(vertex);
		return vertex;
	}

	/** Adds the edge and hands it to its two vertices. */
	public <E extends Edge> E addEdge(E edge) {
		// The endpoints are not added to the vertex list, which is left to addVertex; adding the
		// same edge twice lists it twice everywhere.
		edges.add(edge);
		edge.getSource().outgoing.add(edge);
		edge.getTarget().incoming.add(edge);
		return edge;
	}

	/**
	 * The live list is returned, so changing it changes the graph.
	 */
	public List<Vertex> getVertices() {
		return vertices;
	}

	/** The edges in the order they were added. */
	public List<Edge> getEdges() {
		return edges;
	}
}
