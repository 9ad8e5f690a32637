/*
 * Returns the name of an element only when it is a DiagramElement; other meta-model elements, and
 * null, give null.
 */
package app.artifact;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * Names of model elements as the process canvas shows them.
 */
public final class MetaModelNames
{
    private MetaModelNames()
    {
    }

    /** The name of the element; null for an element that has none. */
    public static String nameOf(MetaModelElement element)
    {
        return element instanceof DiagramElement ? ((DiagramElement) element).getName() : null;
    }
}
