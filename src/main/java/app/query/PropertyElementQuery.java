/*
 * Query whose candidates are the members of one named collection property of a fixed owner
 * element, read again on each call and then filtered by QueryBase.
 */
package app.query;

import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;

/**
 * The elements held in one collection property of an element (a meeting's "tasks"...).
 */
public class PropertyElementQuery extends QueryBase
{
    private final DiagramElement owner;

    private final String propertyName;

    public PropertyElementQuery(DiagramElement owner, String propertyName)
    {
        this.owner = owner;
        this.propertyName = propertyName;
    }

    @Override
    protected List<DiagramElement> candidates()
    {
        List<DiagramElement> all = list();
        // The false argument is passed to the collection lookup unchanged, and a null collection
        // gives an empty candidate list rather than an error.
        MetaElementCollection items = this.owner.getModelPropertyAsMetaModelElementCollection(this.propertyName, false);
        if (items != null) {
            for (DiagramElement element : items.toMetaModelElementArray()) {
                all.add(element);
            }
        }
        return all;
    }
}
