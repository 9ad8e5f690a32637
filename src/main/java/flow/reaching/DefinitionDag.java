/*
 * Meant to be called in order. prepare makes a node per edge and a Use per use edge, restrictTo
 * optionally marks a subset, build links each node to its predecessor, and apply writes the
 * results onto the edges. Before prepare the map is empty, so build and apply do nothing. The
 * owner analysis finds predecessors; the DAG adds only the use-after-use fallback.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reaching-definition DAG of one variable of a graph: a node for each flow edge of the
 * variable, each linked to the occurrence that reaches it (the latest definition flowing into its
 * source before it starts, as the analysis finds it; a use follows the use before it, since reading
 * keeps the value). Applied, each edge learns the definitions that reach it. Restricted to one
 * edge, only the edges sharing a statement with it (and the edge itself) are applied.
 */
public class DefinitionDag {
	private final ReachingDefinitions owner;
	private final String variable;
	private final Map<FlowEdge, Definition> definitions = new LinkedHashMap<FlowEdge, Definition>();
	private final List<Use> uses = new ArrayList<Use>();
	/**
	 * Starts empty, so previousOf returns null until prepare replaces it.
	 */
	private EdgeOrder order = new EdgeOrder(new ArrayList<FlowEdge>());
	private boolean restricted;

	public DefinitionDag(ReachingDefinitions owner, String variable, app.graph.Graph graph) {
		this.owner = owner;
		this.variable = variable;
	}

	public String getVariable() {
		return variable;
	}

	/** Takes the variable's flow edges of the graph, in the order of their starts. */
	public void prepare(app.graph.Graph graph) {
		// Clearing first makes prepare repeatable and drops earlier nodes together with their
		// links and restriction marks.
		definitions.clear();
		uses.clear();
		List<FlowEdge> edges = new ArrayList<FlowEdge>();
		for (app.graph.Edge edge : graph.getEdges()) {
			if (edge instanceof FlowEdge && variable.equals(((FlowEdge) edge).getVariable())) {
				edges.add((FlowEdge) edge);
			}
		}
		// Sorting makes the map and the uses list follow program order; for example (5,5), (2,4),
		// (2,3) become (2,3), (2,4), (5,5).
		Collections.sort(edges, Comparator.comparingInt(FlowEdge::getStart).thenComparingInt(FlowEdge::getEnd));
		for (FlowEdge edge : edges) {
			definitions.put(edge, new Definition(this, edge));
			if (edge.getKind() == FlowEdge.USE) {
				uses.add(new Use(edge));
			}
		}
		order = new EdgeOrder(edges);
	}

	/** Limits the application to the edge and the edges that share a statement with it. */
	public void restrictTo(FlowEdge stmt) {
		// The flag stays set, and every node is marked again, so a later restriction replaces an
		// earlier one.
		restricted = true;
		for (Definition definition : definitions.values()) {
			FlowEdge edge = definition.getEdge();
			definition.setRestricted(edge == stmt || shares(edge.getSourceSubVertex(), stmt) || shares(edge.getTargetSubVertex(), stmt));
		}
	}

	private static boolean shares(SubVertex sub, FlowEdge stmt) {
		// A null sub-vertex never matches, so for edges without sub-vertices, such as those built
		// from a diagram, only the edge itself stays restricted.
		return sub != null && (sub == stmt.getSourceSubVertex() || sub == stmt.getTargetSubVertex());
	}

	/** Links each occurrence to the one that reaches it. */
	public void build() {
		for (Definition definition : definitions.values()) {
			// The owner's latest definition is tried first, then its nearest one. Only when both
			// find nothing does a use fall back to the edge just before it, and only if that edge
			// is also a use.
			Definition previous = owner.findLatestBefore(definition);
			if (previous == null) {
				previous = owner.findNearestBefore(definition);
			}
			if (previous == null && definition.getEdge().getKind() == FlowEdge.USE) {
				FlowEdge before = order.previousOf(definition.getEdge());
				if (before != null && before.getKind() == FlowEdge.USE) {
					previous = findDefinition(before);
				}
			}
			// Null leaves the node as a root of the DAG.
			definition.link(previous);
		}
	}

	/**
	 * Gives each edge (of the restriction, if any) the definitions that reach it: the first
	 * definition (or, passed on, parameter) up its chain. With replace its former ones go first.
	 */
	public void apply(boolean replace) {
		for (Definition definition : definitions.values()) {
			if (restricted && !definition.isRestricted()) {
				continue;
			}
			List<FlowEdge> reaching = definition.getEdge().getReachingDefinitions();
			if (replace) {
				// Without replace, results build up across runs; the contains check keeps an edge
				// from being listed twice.
				reaching.clear();
			}
			Definition previous = definition.getPrevious();
			// Uses pass the value on without defining it, so the walk skips them; for the chain U2
			// to U1 to D, U2 receives D's edge.
			while (previous != null && previous.getEdge().getKind() == FlowEdge.USE) {
				previous = previous.getPrevious();
			}
			if (previous != null && !reaching.contains(previous.getEdge())) {
				reaching.add(previous.getEdge());
			}
		}
	}

	/** The node of the edge, or null for an edge of another variable. */
	public Definition findDefinition(FlowEdge edge) {
		return definitions.get(edge);
	}

	public EdgeOrder getOrder() {
		return order;
	}

	public Definition[] getDefinitions() {
		return definitions.values().toArray(new Definition[definitions.size()]);
	}

	public Use[] getUses() {
		return uses.toArray(new Use[uses.size()]);
	}

	List<Use> getUsesList() {
		return uses;
	}

	/** The DAG keeps no scopes: none. */
	public DefinitionSet[] getDefinitionSets() {
		return null;
	}

	public DefinitionSet findDefinitionSet(Scope scope) {
		return null;
	}
}
