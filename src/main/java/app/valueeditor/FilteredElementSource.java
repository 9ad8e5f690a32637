/*
 * Supplies a property source built from a repository, model filters and an optional array of
 * elements. The two-argument constructor passes an empty array. Every element maps to the one
 * repository, and each getWorkspace call wraps that repository in a new Workspace.
 */
package app.valueeditor;

import java.util.HashMap;
import java.util.Map;

import app.datatable.ColumnElement;
import app.model.ModelRepository;
import app.workspace.Workspace;
import ui.filter.PropertySource;
import v.modelfilter.ModelFilter;

/**
 * The properties offered for the elements of some types in a project, and of the elements given
 * (whose custom properties join the offer).
 */
public class FilteredElementSource implements PropertySource {

    private final ModelRepository repository;

    private final ModelFilter[] filters;

    private final ColumnElement[] elements;

    public FilteredElementSource(ModelRepository repository, ModelFilter[] filters) {
        // An empty array rather than null lets getElementModels loop, and callers of
        // getColumnElements iterate, without null checks.
        this(repository, filters, new ColumnElement[0]);
    }

    public FilteredElementSource(ModelRepository repository, ModelFilter[] filters, ColumnElement[] elements) {
        this.repository = repository;
        this.filters = filters;
        this.elements = elements;
    }

    /**
     * The arrays are returned as held, not copied, so a caller's changes show in this source.
     */
    public ModelFilter[] getFilters() {
        return this.filters;
    }

    public ColumnElement[] getColumnElements() {
        return this.elements;
    }

    /** Each element's project: the source's. */
    public Map<ColumnElement, ModelRepository> getElementModels() {
        // A new map is built on every call; two elements give two entries pointing to the same
        // repository, and a duplicate element collapses into one key.
        Map<ColumnElement, ModelRepository> models = new HashMap<>();
        for (ColumnElement element : this.elements) {
            models.put(element, this.repository);
        }
        return models;
    }

    public Workspace getWorkspace() {
        return new Workspace(this.repository);
    }
}
