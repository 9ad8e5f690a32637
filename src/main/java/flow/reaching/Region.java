/*
 * Scopes are created only through addScope, which ties each one to this region and keeps them in
 * creation order.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A region of a data-flow graph: the scopes (variable lifetimes) it contains.
 */
public class Region {
	private final List<Scope> scopes = new ArrayList<Scope>();

	/** A new scope of the region. */
	public Scope addScope() {
		Scope scope = new Scope(this);
		scopes.add(scope);
		return scope;
	}

	public Iterator scopes() {
		return scopes.iterator();
	}
}
