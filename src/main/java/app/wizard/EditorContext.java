/*
 * Carries the diagram a creation wizard makes its elements on, as a work item context holding
 * nothing else.
 */
package app.wizard;

import app.artifacts.WorkItemContext;
import app.datatable.Diagram;

/**
 * The diagram a creation wizard makes its elements on.
 */
public class EditorContext extends WorkItemContext
{
    private final Diagram container;

    public EditorContext(Diagram container)
    {
        // Both values of the base context are null; only the diagram is kept.
        super(null, null);
        this.container = container;
    }

    public Diagram getContainer()
    {
        return this.container;
    }
}
