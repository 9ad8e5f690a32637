/*
 * Looks elements up by id in one ModelStore. Both resolveProxy overloads search by the proxy's id
 * alone and do not use their second argument. resolveReference also requires the found element's
 * model type to equal the reference's type.
 */
package app.proxy;

import app.alvotor.ElementDefinition;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.ModelStore;

/**
 * Finds the elements that proxies and attribute references stand for in a store.
 */
public class ProxyResolver
{
    private final ModelStore store;

    public ProxyResolver(ModelStore store)
    {
        this.store = store;
    }

    /** The element of the proxy, looked for among the store's elements; the owner is not needed here. */
    public ColumnElement resolveProxy(ElementProxy proxy, DiagramElement owner)
    {
        return store.findElement(proxy.getId());
    }

    /** The element of the proxy, of any definition. */
    public ColumnElement resolveProxy(ElementProxy proxy, ElementDefinition definition)
    {
        return store.findElement(proxy.getId());
    }

    /** The element the reference names when it has the referenced type, else null. */
    public ColumnElement resolveReference(AttributeReference reference)
    {
        DiagramElement element = store.findElement(reference.getId());
        // A null reference type accepts any element; a missing element or a differing type gives
        // null.
        return element != null && (reference.getType() == null || reference.getType().equals(element.getModelType())) ? element : null;
    }
}
