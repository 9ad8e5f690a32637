/*
 * Interface that supplies model elements and, for each element, the workspace it belongs to.
 */
package ui.filter;

import java.util.Map;

import app.datatable.ColumnElement;
import app.workspace.Workspace;

/**
 * Provides access to model elements.
 */
public interface ElementSource {

	public ColumnElement[] getElements();

	public Map<ColumnElement, Workspace> getElementWorkspaces();

}
