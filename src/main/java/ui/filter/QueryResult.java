/*
 * Holds the matching elements (null when no source found any), the repository that was searched,
 * and the parsed query, which is null for a null query.
 */
package ui.filter;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * Contains the result of a query.
 */
public class QueryResult {

	public final DiagramElement[] elements;
	public final ModelRepository model;
	public final ParsedQuery query;

	public QueryResult(DiagramElement[] elements, ModelRepository model, ParsedQuery query) {
		this.elements = elements;
		this.model = model;
		this.query = query;
	}

}
