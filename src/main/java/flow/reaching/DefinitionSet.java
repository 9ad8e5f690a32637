/*
 * Records the sets of other scopes added through addIntersecting and a first definition assigned
 * from outside; nothing here computes either one.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The definitions of a variable within one scope, with the sets of the scopes it intersects and
 * its first definition.
 */
public class DefinitionSet {
	private final Scope scope;
	private final List<DefinitionSet> intersecting = new ArrayList<DefinitionSet>();
	private Definition firstDefinition;

	DefinitionSet(Scope scope) {
		this.scope = scope;
	}

	public Scope getScope() {
		return scope;
	}

	public void addIntersecting(DefinitionSet set) {
		// Duplicates are detected by equals, so adding the same set twice keeps one entry.
		if (!intersecting.contains(set)) {
			intersecting.add(set);
		}
	}

	/** The intersecting sets; null when none. */
	public Iterator getIntersectingSets(boolean create) {
		// With create, an empty list gives an empty iterator instead of null.
		return intersecting.isEmpty() && !create ? null : intersecting.iterator();
	}

	public Definition getFirstDefinition() {
		return firstDefinition;
	}

	public void assignFirstDefinition(Definition definition) {
		this.firstDefinition = definition;
	}
}
