/*
 * Compares entries by getName through the case-insensitive NameComparator, which puts null names
 * first and breaks ties that differ only in case by case.
 */
package v.cvf;

import java.util.Comparator;

import app.datatable.ColumnElement;
import app.model.ModelRepository;

/**
 * Orders list entries of a project by name.
 */
public class ModelNameComparator implements Comparator<ColumnElement>
{
    private final ModelRepository repository;
    private final NameComparator names = new NameComparator();

    /**
     * @param repository the project of the entries
     */
    public ModelNameComparator(ModelRepository repository)
    {
        this.repository = repository;
    }

    public int compare(ColumnElement a, ColumnElement b)
    {
        // For example, "alpha" comes before "Beta", and "Beta" before "beta".
        return this.names.compare(a.getName(), b.getName());
    }
}
