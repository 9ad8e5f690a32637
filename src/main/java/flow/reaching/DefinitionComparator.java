/*
 * Ties on start fall back to end, so the spans (3,7), (3,9) and (4,1) sort in that order; an equal
 * start and end compare as 0.
 */
package flow.reaching;

import java.util.Comparator;

/**
 * Orders definitions by their start, then their end.
 */
class DefinitionComparator implements Comparator<Definition> {
	final ReachingDefinitions owner;

	DefinitionComparator(ReachingDefinitions owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Definition a, Definition b) {
		int byStart = Integer.compare(a.getStart(), b.getStart());
		return byStart != 0 ? byStart : Integer.compare(a.getEnd(), b.getEnd());
	}
}
