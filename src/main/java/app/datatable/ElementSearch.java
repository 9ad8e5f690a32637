/*
 * Static tree queries: an upward walk through parents and a recursive downward collection of
 * descendants.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Searches below an element and tells where an element belongs.
 */
public final class ElementSearch
{
    private ElementSearch()
    {
    }

    /** Whether the element lies below the architecture (or is it). */
    public static boolean belongsTo(DiagramElement architecture, DiagramElement element)
    {
        // Compares by reference while climbing: for element, then group, then architecture, the
        // loop meets architecture on the third step and returns true; a null element gives false.
        for (DiagramElement e = element; e != null; e = e.getParent()) {
            if (e == architecture)
                return true;
        }
        return false;
    }

    /**
     * The descendants of the element (children, their children...) of the model types, in depth
     * first order; those the filter refuses left out (no filter: all).
     */
    public static DiagramElement[] findDescendants(DiagramElement root, String[] modelTypes, ElementFilter filter)
    {
        List<DiagramElement> found = new ArrayList<DiagramElement>();
        // modelTypes must not be null; the root itself is never tested, only its descendants.
        collect(root, Arrays.asList(modelTypes), filter, found);
        return found.toArray(new DiagramElement[found.size()]);
    }

    private static void collect(DiagramElement parent, List<String> modelTypes, ElementFilter filter, List<DiagramElement> found)
    {
        for (DiagramElement child : parent.toChildrenArray()) {
            if (modelTypes.contains(child.getModelType()) && (filter == null || filter.accept(child)))
                found.add(child);
            // Recursion continues below every child, matched or not, so a matching grandchild
            // under a refused or other-typed child is still found.
            collect(child, modelTypes, filter, found);
        }
    }
}
