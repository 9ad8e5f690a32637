/*
 * Immutable pair of a query text and a container name; neither value is checked, so either may be
 * null.
 */
package app.query;

/**
 * A query text, with the name of the grouping that it searches in (none for the whole project).
 */
public class QueryContext {

	private final String query;
	private final String containerName;

	public QueryContext(String query, String containerName) {
		this.query = query;
		this.containerName = containerName;
	}

	public String getQuery() {
		return query;
	}

	public String getContainerName() {
		return containerName;
	}
}
