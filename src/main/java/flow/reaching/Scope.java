/*
 * Keeps the definition edges added to it in order, duplicates included. contains decides
 * membership by equals, and Definition.getContainingSets relies on it.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A scope of a region: the edges that define values within it.
 */
public class Scope {
	private final Region container;
	private final List<FlowEdge> definitionEdges = new ArrayList<FlowEdge>();

	Scope(Region container) {
		this.container = container;
	}

	public Region getContainer() {
		return container;
	}

	public void addDefinitionEdge(FlowEdge edge) {
		definitionEdges.add(edge);
	}

	public Iterator definitionEdges() {
		return definitionEdges.iterator();
	}

	boolean contains(FlowEdge edge) {
		return definitionEdges.contains(edge);
	}
}
