/*
 * FlowJobs makes one for every shape whose model type ends in "Store".
 */
package flow.reaching;

/**
 * A vertex for a static (global) variable: written and read in the order of its edges.
 */
public class StaticVertex extends app.graph.Vertex {
	public StaticVertex(String name) {
		super(name);
	}
}
