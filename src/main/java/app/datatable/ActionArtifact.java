/*
 * Adds no behaviour to LockableElement; only its type tells an action artifact apart.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An action artifact.
 */
public class ActionArtifact extends LockableElement
{
    public ActionArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
