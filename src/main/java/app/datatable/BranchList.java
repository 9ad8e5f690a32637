/*
 * Gives direct, untyped access to the "variants" collection property; with create false it may
 * return null when none is stored.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A branch of a revision that holds variants.
 */
public class BranchList extends LockableElement
{
    public BranchList(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public MetaElementCollection getVariants(boolean create)
    {
        return getModelPropertyAsMetaModelElementCollection("variants", create);
    }
}
