/*
 * Scans every element of one repository to collect model links or relationships, returning new
 * arrays in repository order. An element counts as a model link when its "fromModel" property
 * holds an element or a text. The separator option also requires both ends to read as text paths
 * containing '#'. Relationships are picked by type alone.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

import app.model.ModelRepository;

/**
 * The model links (elements with "fromModel" and "toModel" ends) and relationships of a project.
 */
public class LinkTable
{
    private final ModelRepository repository;

    public LinkTable(ModelRepository repository)
    {
        this.repository = repository;
    }

    /** The project's model links; with the separator, only those whose ends are paths with '#'. */
    public DiagramElement[] findModelLinks(String[] projectKeys, boolean withPathSeparator, String queryId)
    {
        List<DiagramElement> links = new ArrayList<DiagramElement>();
        for (DiagramElement element : this.repository.getAllElements()) {
            // For example, fromModel "lib#A" and toModel "lib#B" pass with the separator on. A
            // toModel of "B" fails that test, though the link still counts with the separator off.
            if ((element.getModelPropertyAsMetaModelElement("fromModel") != null
                    || element.getModelPropertyAsString("fromModel") != null)
                    && (!withPathSeparator || (isPathWithSeparator(element, "fromModel")
                            && isPathWithSeparator(element, "toModel")))) {
                links.add(element);
            }
        }
        return links.toArray(new DiagramElement[links.size()]);
    }

    private static boolean isPathWithSeparator(DiagramElement element, String end)
    {
        String path = element.getModelPropertyAsString(end);
        // A null path, such as an unset end, never counts as a path with a separator.
        return path != null && path.indexOf('#') >= 0;
    }

    /** The project's relationships. */
    public DiagramElement[] findRelationships(String[] projectKeys, String queryId)
    {
        List<DiagramElement> relationships = new ArrayList<DiagramElement>();
        for (DiagramElement element : this.repository.getAllElements()) {
            // Every Relationship is taken, including EndRelationship elements, with no further
            // filter.
            if (element instanceof Relationship) {
                relationships.add(element);
            }
        }
        return relationships.toArray(new DiagramElement[relationships.size()]);
    }
}
