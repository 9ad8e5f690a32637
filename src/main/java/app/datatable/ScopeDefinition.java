/*
 * Reads the scope's "shared" flag and the model it covers from its properties; a "model" property
 * that holds anything other than a Model reads as null.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A scope definition of a process architecture ("EAScopeDefinition"); a shared one is seen by every architecture.
 */
public class ScopeDefinition extends LockableElement implements ArchitectureScope
{
    public ScopeDefinition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public boolean isShared()
    {
        return getModelPropertyAsBoolean("shared");
    }

    /** The model whose content the scope covers ("model"), or null. */
    public Model getModel()
    {
        MetaModelElement model = getModelPropertyAsMetaModelElement("model");
        return model instanceof Model ? (Model) model : null;
    }
}
