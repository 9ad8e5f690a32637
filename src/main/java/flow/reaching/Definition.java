/*
 * A node of a DefinitionDag that wraps one FlowEdge and takes its positions from it.
 * DefinitionDag.build sets the previous and next links through link. The use and set queries keep
 * no lists of their own: each call scans the DAG's uses or definition sets and matches by
 * identity.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One occurrence of a variable's flow in the graph (an edge of the variable) as a node of its
 * definition DAG: its positions, whether the analysis is restricted to it, and the occurrences
 * it follows and that follow it.
 */
public class Definition {
	private final DefinitionDag dag;
	private final FlowEdge edge;
	private boolean restricted;
	private Definition previous;
	private final List<Definition> next = new ArrayList<Definition>();

	Definition(DefinitionDag dag, FlowEdge edge) {
		this.dag = dag;
		this.edge = edge;
	}

	public DefinitionDag getDag() {
		return dag;
	}

	public FlowEdge getEdge() {
		return edge;
	}

	public int getStart() {
		return edge.getStart();
	}

	public int getEnd() {
		return edge.getEnd();
	}

	public boolean isRestricted() {
		return restricted;
	}

	void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}

	/** The occurrence that reaches this one, or null. */
	public Definition getPrevious() {
		return previous;
	}

	/**
	 * Passing null clears the back link and adds nothing; a node joins a predecessor's next list
	 * at most once.
	 */
	void link(Definition previous) {
		this.previous = previous;
		if (previous != null && !previous.next.contains(this)) {
			previous.next.add(this);
		}
	}

	/** The occurrences this one reaches. */
	public List<Definition> getNext() {
		return next;
	}

	/** The uses this definition was assigned to; null when none. */
	public Iterator getOutgoingUses(boolean create) {
		List<Use> uses = new ArrayList<Use>();
		for (Use use : dag.getUsesList()) {
			if (use.getDefinition() == this) {
				uses.add(use);
			}
		}
		// create only chooses an empty iterator over null when nothing matches; it adds nothing to
		// the DAG.
		return uses.isEmpty() && !create ? null : uses.iterator();
	}

	/** The uses this definition is linked to; null when none. */
	public Iterator getIncomingUses(boolean create) {
		List<Use> uses = new ArrayList<Use>();
		for (Use use : dag.getUsesList()) {
			if (use.getLinkedDefinition() == this) {
				uses.add(use);
			}
		}
		return uses.isEmpty() && !create ? null : uses.iterator();
	}

	/** The definition sets whose scope holds this definition's edge; null when none. */
	public Iterator getContainingSets(boolean create) {
		List<DefinitionSet> sets = new ArrayList<DefinitionSet>();
		// DefinitionDag.getDefinitionSets always returns null, so this gives null, or an empty
		// iterator with create.
		DefinitionSet[] all = dag.getDefinitionSets();
		if (all != null) {
			for (DefinitionSet set : all) {
				if (set.getScope().contains(edge)) {
					sets.add(set);
				}
			}
		}
		return sets.isEmpty() && !create ? null : sets.iterator();
	}
}
