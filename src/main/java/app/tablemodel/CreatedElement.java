/*
 * Pairs an element a table made for a new row with the folder it was placed in and its project.
 * The one-argument constructor leaves both of those null.
 */
package app.tablemodel;

import app.datatable.DiagramElement;

/**
 * An element a table created for a new row.
 */
public class CreatedElement
{
    public final DiagramElement element;

    /** The folder the element was put in; null for its owner's default place. */
    public final app.etl.ModelFolder folder;

    /** The project the element was made in. */
    public final app.model.ModelRepository repository;

    public CreatedElement(DiagramElement element)
    {
        this(element, null, null);
    }

    public CreatedElement(DiagramElement element, app.etl.ModelFolder folder, app.model.ModelRepository repository)
    {
        this.element = element;
        this.folder = folder;
        this.repository = repository;
    }
}
