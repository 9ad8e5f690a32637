/*
 * Immutable pair of the source type names and the condition filter that parseQuery extracts from a
 * query.
 */
package ui.filter;

import app.conditions.FilterBuilder;

/**
 * Contains a parsed query
 * 
 */
public class ParsedQuery {

	public final String[] names;
	public final FilterBuilder conditions;

	public ParsedQuery(String[] names, FilterBuilder conditions) {
		this.names = names;
		this.conditions = conditions;
	}

}
