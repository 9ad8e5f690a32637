package ui.filter;

import java.util.Map;

import app.datatable.ColumnElement;
import v.modelfilter.ModelFilter;
import app.workspace.Workspace;

/**
 * What a condition editor offers properties from: the model types filtered, the elements shown,
 * the model of each element and the project they belong to.
 */
public interface PropertySource {

	/** The model types whose properties are offered. */
	public ModelFilter[] getFilters();

	/** The elements shown, whose custom properties are offered too. */
	public ColumnElement[] getColumnElements();

	/** The model repository of each element of getColumnElements(). */
	public Map getElementModels();

	/** The project the elements belong to. */
	public Workspace getWorkspace();

}
