/*
 * A shared finder that reads the properties named in a TraversalOptions from an element. Each
 * referenced element becomes a Reference tagged with the property name. Results follow the option
 * order, with a property's single value before its collection items.
 */
package v.tq;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;
import app.datatable.Reference;

/**
 * Finds the references an element holds in the properties a traversal follows.
 */
public final class TraversalRegistry
{
    /**
     * Created eagerly when the class loads; the class holds no mutable state, so one instance
     * serves all callers.
     */
    private static final TraversalRegistry instance = new TraversalRegistry();

    private TraversalRegistry()
    {
    }

    /** The registry of the application. */
    public static TraversalRegistry getInstance()
    {
        return instance;
    }

    /**
     * The elements referred to by the element's followed properties (single references and
     * lists of references).
     *
     * @param element the element
     * @param options which properties to follow
     * @return the references, none for an element that is no model element
     */
    public Reference[] findReferences(MetaModelElement element, TraversalOptions options)
    {
        List<Reference> references = new ArrayList<Reference>();
        // Anything that is not a DiagramElement yields an empty array.
        if (element instanceof DiagramElement)
        {
            DiagramElement owner = (DiagramElement)element;
            for (String name : options.getPropertyNames())
            {
                // Unlike RelationProvider.targets, both the single value and the collection are
                // read for each name, so one property may contribute entries from both.
                MetaModelElement single = owner.getModelPropertyAsMetaModelElement(name);
                if (single instanceof DiagramElement)
                {
                    references.add(new Reference(name, (DiagramElement)single));
                }
                MetaElementCollection many = owner.getModelPropertyAsMetaModelElementCollection(name, false);
                // An absent collection adds nothing, and an empty one loops zero times. Duplicates
                // are kept: an element the collection lists twice gives two references.
                if (many != null)
                {
                    for (DiagramElement target : many.toMetaModelElementArray())
                    {
                        references.add(new Reference(name, target));
                    }
                }
            }
        }
        return references.toArray(new Reference[references.size()]);
    }
}
