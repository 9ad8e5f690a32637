/*
 * Wraps the box's "ports" collection property in a typed PortCollection view, or gives null when
 * create is false and none is stored.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A box of a band: it holds process ports ("ports").
 */
public class Box extends NamedModelElement
{
    public Box(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public PortCollection getPorts(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("ports", create);
        return c == null ? null : new PortCollection(c);
    }
}
