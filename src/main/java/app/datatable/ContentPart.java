/*
 * Gives untyped access to the part's "elements" collection property; with create false it can
 * return null when none is stored.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A part of a step's content ("EAContentPart"): the model elements (models and packages of
 * elements) it holds.
 */
public class ContentPart extends NamedModelElement
{
    public ContentPart(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The elements of the part; with create an empty collection is made when there is none. */
    public MetaElementCollection getElements(boolean create)
    {
        return getModelPropertyAsMetaModelElementCollection("elements", create);
    }
}
