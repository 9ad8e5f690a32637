/*
 * Shared base for element queries: subclasses supply the candidate list, and findElements turns it
 * into an array and applies the model filters. It also keeps the artifact definition given by
 * setArtifactDefinition and offers the list and collect helpers for building candidates.
 */
package app.query;

import java.util.ArrayList;
import java.util.List;

import app.datatable.ArtifactDefinition;
import app.datatable.DiagramElement;
import v.modelfilter.ModelFilter;

/**
 * An element query over a list of candidate elements.
 */
abstract class QueryBase implements ElementQuery
{
    private ArtifactDefinition artifactDefinition;

    /** The elements the query covers. */
    protected abstract List<DiagramElement> candidates();

    public DiagramElement[] findElements(ModelFilter[] filters)
    {
        List<DiagramElement> all = candidates();
        DiagramElement[] elements = all.toArray(new DiagramElement[all.size()]);
        // A null or empty filter array returns every candidate; otherwise
        // ModelFilter.filterElementsOfTypes picks the result.
        if (filters == null || filters.length == 0) {
            return elements;
        }
        return ModelFilter.filterElementsOfTypes(elements, filters);
    }

    public void setArtifactDefinition(ArtifactDefinition definition)
    {
        this.artifactDefinition = definition;
    }

    public ArtifactDefinition getArtifactDefinition()
    {
        return this.artifactDefinition;
    }

    /** The element and all its descendants after it. */
    protected static void collect(DiagramElement parent, List<DiagramElement> result)
    {
        // The walk is depth-first: each child is added before its own children, and the parent
        // itself is not added.
        for (DiagramElement child : parent.toChildrenArray()) {
            result.add(child);
            collect(child, result);
        }
    }

    protected static List<DiagramElement> list()
    {
        return new ArrayList<DiagramElement>();
    }
}
