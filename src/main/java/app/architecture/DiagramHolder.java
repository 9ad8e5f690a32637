/*
 * Immutable wrapper that carries one process map, possibly null, from the caller to the opener.
 */
package app.architecture;

import app.datatable.Diagram;

/**
 * The process map an open starts from, handed to the opener with the task.
 */
public class DiagramHolder
{
    private final Diagram diagram;

    public DiagramHolder(Diagram diagram)
    {
        this.diagram = diagram;
    }

    /** The process map, or null. */
    public Diagram getDiagram()
    {
        return this.diagram;
    }
}
