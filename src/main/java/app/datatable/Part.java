/*
 * A lockable element whose contents live in its "elements" collection property, read with the
 * caller's create flag passed straight through.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A part of a process artifact: an element that its owner's content is built from.
 */
public class Part extends LockableElement
{
    public Part(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public MetaElementCollection getElements(boolean create)
    {
        return getModelPropertyAsMetaModelElementCollection("elements", create);
    }
}
