/*
 * Wraps the band's stored "boxes" collection property in a typed BoxCollection view.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A band (lane) of a diagram: it holds boxes ("boxes").
 */
public class Band extends NamedModelElement
{
    public Band(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public BoxCollection getBoxes(boolean create)
    {
        // With create false and nothing stored the lookup gives null, and so does this method;
        // otherwise each call builds a new view over the same collection.
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("boxes", create);
        return c == null ? null : new BoxCollection(c);
    }
}
