/*
 * Each edge registers itself with its source and target sub-vertices when it is constructed, so a
 * statement learns its edges with no separate call. Kind and positions never change; only the
 * reaching list does, and DefinitionDag.apply fills it.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow of a variable's value from a source vertex to a target vertex between two positions
 * (start and end) of the program: a definition (kind 1), a use (kind 2) or a parameter passed on
 * (kind 3). After the analysis it knows the definitions that reach it.
 */
public class FlowEdge extends app.graph.Edge {
	public static final int DEFINITION = 1;
	public static final int USE = 2;
	public static final int PARAMETER = 3;

	private final String variable;
	private final int kind;
	private final int start;
	/**
	 * DefinitionDag orders edges by start and end; edges built from a diagram have both equal to
	 * the connector's child index.
	 */
	private final int end;
	private final SubVertex sourceSubVertex;
	private final SubVertex targetSubVertex;
	private final List<FlowEdge> reachingDefinitions = new ArrayList<FlowEdge>();

	public FlowEdge(app.graph.Vertex source, SubVertex sourceSubVertex, app.graph.Vertex target, SubVertex targetSubVertex,
			String variable, int kind, int start, int end) {
		super(source, target);
		this.sourceSubVertex = sourceSubVertex;
		this.targetSubVertex = targetSubVertex;
		this.variable = variable;
		this.kind = kind;
		this.start = start;
		this.end = end;
		if (sourceSubVertex != null) {
			sourceSubVertex.add(this);
		}
		// Either sub-vertex may be null; when both are the same statement, its add skips the
		// second registration.
		if (targetSubVertex != null) {
			targetSubVertex.add(this);
		}
	}

	public String getVariable() {
		return variable;
	}

	public int getKind() {
		return kind;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public SubVertex getSourceSubVertex() {
		return sourceSubVertex;
	}

	public SubVertex getTargetSubVertex() {
		return targetSubVertex;
	}

	/** The definitions found to reach this edge by the last analysis. */
	public List<FlowEdge> getReachingDefinitions() {
		return reachingDefinitions;
	}
}
