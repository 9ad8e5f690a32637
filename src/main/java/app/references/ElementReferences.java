/*
 * Reads and extends an element's composite "references" collection. getReferences keeps only
 * members that are ElementReference instances. createReference asks the element's repository for a
 * new "Reference" element and appends it to the collection it is given.
 */
package app.references;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.ElementReference;
import app.datatable.MetaElementCollection;

/**
 * The reference elements kept in an element's "references" collection.
 */
public final class ElementReferences
{
    private ElementReferences()
    {
    }

    /** The element's references, in order; empty when it has none. */
    public static ElementReference[] getReferences(DiagramElement element)
    {
        List<ElementReference> references = new ArrayList<ElementReference>();
        // The false argument is passed to the collection lookup unchanged, and a null collection
        // gives an empty array.
        MetaElementCollection items = element.getModelPropertyAsCompositeMetaModelElementCollection("references", false);
        if (items != null) {
            for (DiagramElement item : items.toMetaModelElementArray()) {
                if (item instanceof ElementReference) {
                    references.add((ElementReference) item);
                }
            }
        }
        return references.toArray(new ElementReference[references.size()]);
    }

    /** A new reference element of the element's project, added to the collection. */
    public static ElementReference createReference(DiagramElement element, MetaElementCollection references)
    {
        // The cast expects the repository to create an ElementReference; any other result throws
        // ClassCastException before anything is added.
        ElementReference reference = (ElementReference) element.getModelRepository().createElement("Reference");
        references.addMetaModelElement(reference);
        return reference;
    }
}
