/*
 * Builds element queries from a diagram's content, read through DiagramContent, inside a class
 * that cannot be instantiated.
 */
package app.query;

import java.util.List;

import app.content.DiagramContent;
import app.datatable.DiagramElement;
import app.etl.Diagram;

/**
 * Queries over what a diagram shows.
 */
public final class DiagramQueries
{
    private DiagramQueries()
    {
    }

    /** The elements the diagram shows; with deep, their descendants too. */
    public static ElementQuery forDiagram(final Diagram diagram, final boolean deep)
    {
        return new QueryBase() {
            @Override
            protected List<DiagramElement> candidates()
            {
                // The candidate list is rebuilt on every findElements call, with each shown
                // element placed before its descendants.
                List<DiagramElement> all = list();
                for (DiagramElement element : new DiagramContent(diagram).getAllElements()) {
                    all.add(element);
                    if (deep) {
                        collect(element, all);
                    }
                }
                return all;
            }
        };
    }
}
