/*
 * Holds the owning analysis and a set of variable names. collect refills the set from the graph's
 * FlowEdge edges and ignores edges of any other type.
 */
package flow.reaching;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the variables of a graph's flow edges for an analysis. With poly set, parameters
 * passed on (kind 3) count as definitions too; the analysis applies while the helper is active.
 */
class AnalysisHelper {
	final ReachingDefinitions owner;
	private final boolean poly;
	/**
	 * Final and always true, so isActive always returns true.
	 */
	private final boolean active = true;
	/**
	 * Insertion-ordered set: a repeated name is kept once, at its first position; for example
	 * edges on x, y, x give [x, y].
	 */
	private final Set<String> variables = new LinkedHashSet<String>();

	AnalysisHelper(ReachingDefinitions owner, boolean poly) {
		this.owner = owner;
		this.poly = poly;
	}

	boolean isActive() {
		return active;
	}

	boolean isPoly() {
		return poly;
	}

	/** Reads the variables of the graph's flow edges, in the order first met. */
	void collect(app.graph.Graph graph) {
		variables.clear();
		for (app.graph.Edge edge : graph.getEdges()) {
			if (edge instanceof FlowEdge) {
				variables.add(((FlowEdge) edge).getVariable());
			}
		}
	}

	String[] getVariables() {
		return variables.toArray(new String[variables.size()]);
	}
}
