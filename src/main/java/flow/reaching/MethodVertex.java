/*
 * FlowJobs makes one for every shape whose model type does not end in "Store".
 */
package flow.reaching;

/**
 * A vertex for a method: the values of its variables flow out of it and into it.
 */
public class MethodVertex extends app.graph.Vertex {
	public MethodVertex(String name) {
		super(name);
	}
}
