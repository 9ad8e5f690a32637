/*
 * Turns an id or a list entry into a ResolvedElement wrapper, giving null when there is no
 * element. resolve searches the project passed in, and resolveElement asks the entry for its
 * element.
 */
package v.ckw;

import app.database.DatabaseSession;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.cky.ResolvedElement;

/**
 * Resolves elements by id or list entry for a content search.
 */
public class ElementResolver
{
    private final Object source;

    /**
     * @param session the stored project the ids come from
     */
    public ElementResolver(DatabaseSession session)
    {
        this.source = session;
    }

    /**
     * @param repository the project the elements come from
     */
    public ElementResolver(ModelRepository repository)
    {
        this.source = repository;
    }

    /**
     * The element of the id in the project, or null when it is not there.
     *
     * @param id the element's id
     * @param create unused: resolving never creates an element
     * @param project the project to look in
     */
    public ResolvedElement resolve(String id, boolean create, ModelRepository project)
    {
        // A missing id gives null rather than an empty wrapper, so callers must check the result.
        DiagramElement element = project.findById(id);
        return element == null ? null : new ResolvedElement(element);
    }

    /** The element of the list entry. */
    public ResolvedElement resolveElement(ColumnElement entry)
    {
        // An entry without an element also gives null.
        DiagramElement element = entry.getMetaModelElement();
        return element == null ? null : new ResolvedElement(element);
    }
}
