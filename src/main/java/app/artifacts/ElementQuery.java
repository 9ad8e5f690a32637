/*
 * Matches elements by exact model type and collects the matches, either from a whole project or
 * from the subtree under one element. ofType builds a query. The project searches scan the
 * project's flat element list, while findDescendants walks the children recursively. In both, an
 * element is kept when any of the given queries matches it.
 */
package app.artifacts;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.ElementFilter;
import app.model.ModelRepository;

/**
 * Finds the elements of a project, or below an element, by model type.
 */
public class ElementQuery
{
    /**
     * Compared with equals against each element's model type, so ofType needs a non-null type for
     * matches to work.
     */
    private final String modelType;

    private ElementQuery(String modelType)
    {
        this.modelType = modelType;
    }

    /** A query for the elements of the model type. */
    public static ElementQuery ofType(String modelType)
    {
        return new ElementQuery(modelType);
    }

    public boolean matches(DiagramElement element)
    {
        // The match is exact and case-sensitive: "Class" does not match "class".
        return this.modelType.equals(element.getModelType());
    }

    private static boolean matchesAny(ElementQuery[] queries, DiagramElement element)
    {
        // Stops at the first query that matches. An empty array matches nothing, which gives empty
        // results.
        for (ElementQuery query : queries) {
            if (query.matches(element))
                return true;
        }
        return false;
    }

    /** The project's elements that the query matches, in creation order. */
    public static DiagramElement[] findAll(ElementQuery query, ModelRepository project)
    {
        // Wraps the single query in an array so that both project searches share one scan.
        return findAllOfTypes(new ElementQuery[] { query }, project);
    }

    /** The project's elements that any of the queries matches, in creation order. */
    public static DiagramElement[] findAllOfTypes(ElementQuery[] queries, ModelRepository project)
    {
        List<DiagramElement> found = new ArrayList<DiagramElement>();
        for (DiagramElement element : project.getAllElements()) {
            if (matchesAny(queries, element))
                found.add(element);
        }
        return found.toArray(new DiagramElement[found.size()]);
    }

    /** The descendants of the root that any of the queries matches and the filter keeps (no filter: all), depth first. */
    public static DiagramElement[] findDescendants(DiagramElement root, ElementQuery[] queries, ElementFilter filter)
    {
        List<DiagramElement> found = new ArrayList<DiagramElement>();
        // A null root gives an empty array. The root itself is never tested, only the elements
        // below it.
        if (root != null)
            collect(root, queries, filter, found);
        return found.toArray(new DiagramElement[found.size()]);
    }

    private static void collect(DiagramElement parent, ElementQuery[] queries, ElementFilter filter, List<DiagramElement> found)
    {
        for (DiagramElement child : parent.toChildrenArray()) {
            if (matchesAny(queries, child) && (filter == null || filter.accept(child)))
                found.add(child);
            // Recurses whether or not the child matched, so matches below a non-matching element
            // are still found. With child A of another type and grandchild B of the queried type,
            // only B is returned. The filter is asked only about type matches.
            collect(child, queries, filter, found);
        }
    }
}
