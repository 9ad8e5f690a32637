/*
 * Holds an element and the repository it came from in public final fields that are read directly,
 * as SelectionJobs does for the element's name.
 */
package app.selection;

import app.datatable.ColumnElement;
import app.model.ModelRepository;

/**
 * One element selected for a table row, with the project it was found in.
 */
public class SelectedElement {
	public final ColumnElement element;

	public final ModelRepository repository;

	public SelectedElement(ColumnElement element, ModelRepository repository) {
		this.element = element;
		this.repository = repository;
	}
}
