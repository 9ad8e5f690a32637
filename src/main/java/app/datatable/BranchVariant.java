/*
 * Gives direct, untyped access to the "branches" collection property; with create false it may
 * return null when none is stored.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A variant of a branch list with its own branches.
 */
public class BranchVariant extends LockableElement
{
    public BranchVariant(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public MetaElementCollection getBranches(boolean create)
    {
        return getModelPropertyAsMetaModelElementCollection("branches", create);
    }
}
