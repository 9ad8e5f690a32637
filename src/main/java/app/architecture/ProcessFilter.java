/*
 * An element filter that accepts exactly the instances of app.datatable.Diagram, including
 * subclasses, and rejects null.
 */
package app.architecture;

import app.datatable.Diagram;
import app.datatable.DiagramElement;

/**
 * Lets the process diagrams of a project through.
 */
public class ProcessFilter implements app.datatable.ElementFilter
{
    @Override
    public boolean accept(DiagramElement element)
    {
        return element instanceof Diagram;
    }
}
