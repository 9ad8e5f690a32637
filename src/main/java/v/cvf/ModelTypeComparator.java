/*
 * Sorts entries by model type and, within a type, by name, both through NameComparator.
 */
package v.cvf;

import java.util.Comparator;

import app.datatable.ColumnElement;
import app.model.ModelRepository;

/**
 * Orders list entries of a project by model type, then by name.
 */
public class ModelTypeComparator implements Comparator<ColumnElement>
{
    private final ModelRepository repository;
    private final NameComparator names = new NameComparator();

    /**
     * @param repository the project of the entries
     */
    public ModelTypeComparator(ModelRepository repository)
    {
        this.repository = repository;
    }

    public int compare(ColumnElement a, ColumnElement b)
    {
        int r = this.names.compare(a.getModelType(), b.getModelType());
        // The name is compared only when the types tie; types "Actor" and "actor" already differ
        // by case, so their names are not consulted.
        return r != 0 ? r : this.names.compare(a.getName(), b.getName());
    }
}
