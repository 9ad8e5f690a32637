/*
 * Adds nothing to LockableElement beyond its own type; construction passes the definitions up.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A text artifact.
 */
public class TextArtifact extends LockableElement
{
    public TextArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
