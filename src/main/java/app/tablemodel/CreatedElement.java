package app.tablemodel;

import app.datatable.DiagramElement;

/**
 * An element a table created for a new row.
 */
public class CreatedElement
{
    public final DiagramElement element;

    public CreatedElement(DiagramElement element)
    {
        this.element = element;
    }
}
