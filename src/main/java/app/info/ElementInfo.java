/*
 * Wraps one diagram element and turns a named property into an InfoNode, trying the property first
 * as a collection of elements and then as a single element.
 */
package app.info;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;

/**
 * The properties of an element read as data, by name.
 */
public class ElementInfo
{
    private final DiagramElement element;

    public ElementInfo(DiagramElement element)
    {
        this.element = element;
    }

    /** The property of the name; an absent node when the element has no such value. */
    public InfoNode getNode(String name)
    {
        MetaElementCollection collection = this.element.getModelPropertyAsMetaModelElementCollection(name, false);
        // A null collection means the property is not a list, so the single-element lookup is
        // tried; if that is also null, the node is absent.
        if (collection != null) {
            return new InfoNode(collection);
        }
        MetaModelElement reference = this.element.getModelPropertyAsMetaModelElement(name);
        return new InfoNode(reference);
    }
}
