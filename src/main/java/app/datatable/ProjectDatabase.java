/*
 * Wraps a ModelRepository and hands out a LinkTable over it; each getLinkTable call builds a new
 * table rather than returning a kept one.
 */
package app.datatable;

import app.model.ModelRepository;

/**
 * The indexes kept over a project's elements.
 */
public class ProjectDatabase
{
    private final ModelRepository repository;

    public ProjectDatabase(ModelRepository repository)
    {
        this.repository = repository;
    }

    /** The project's links between elements. */
    public LinkTable getLinkTable()
    {
        return new LinkTable(this.repository);
    }
}
