/*
 * A named graph vertex whose edge lists Graph.addEdge fills through package access.
 */
package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertex of a graph, with its incoming and outgoing edges in the order they were added.
 */
public class Vertex {
	private final String name;
	/**
	 * Package-private so that Graph can append to them; the getters hand out these live lists.
	 */
	final List<Edge> incoming = new ArrayList<Edge>();
	final List<Edge> outgoing = new ArrayList<Edge>();

	public Vertex(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Edge> getIncomingEdges() {
		return incoming;
	}

	public List<Edge> getOutgoingEdges() {
		return outgoing;
	}

	@Override
	public String toString() {
		return name;
	}
}
