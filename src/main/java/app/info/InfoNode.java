/*
 * Holds one property value of unknown kind and hands it out in the shape the caller asks for. Each
 * getter checks the runtime type and answers null when it does not match, so a caller may try
 * several getters in turn.
 */
package app.info;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;
import app.datatable.MetaModelID;

/**
 * One property of an element as data: absent, a reference, a list of references, or an element
 * whose own properties can be read in turn.
 */
public class InfoNode
{
    private final Object value;

    public InfoNode(Object value)
    {
        this.value = value;
    }

    public boolean isPresent()
    {
        return this.value != null;
    }

    /** The element referred to, or null. */
    public InfoRef getRef()
    {
        // Only a MetaModelID yields a reference; any other value, a collection included, gives
        // null.
        return this.value instanceof MetaModelID ? new InfoRef(((MetaModelID) this.value).getId()) : null;
    }

    /** The elements referred to, or null when the property is no collection. */
    public InfoRef[] getRefs()
    {
        if (!(this.value instanceof MetaElementCollection)) {
            return null;
        }
        // Each id in the collection becomes one InfoRef, in the same order; an empty collection
        // gives an empty array, not null.
        MetaModelID[] ids = ((MetaElementCollection) this.value).toMetaModelIDArray();
        InfoRef[] refs = new InfoRef[ids.length];
        for (int i = 0; i < ids.length; i++) {
            refs[i] = new InfoRef(ids[i].getId());
        }
        return refs;
    }

    /** The properties of the element held, or null. */
    public ElementInfo getInfo()
    {
        // The value must be of both kinds at once, since ElementInfo needs a DiagramElement.
        return this.value instanceof MetaModelElement && this.value instanceof DiagramElement
                ? new ElementInfo((DiagramElement) this.value) : null;
    }
}
