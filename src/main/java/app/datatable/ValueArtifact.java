/*
 * Adds nothing to LockableElement beyond its own type; construction passes the definitions up.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A value artifact.
 */
public class ValueArtifact extends LockableElement
{
    public ValueArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
