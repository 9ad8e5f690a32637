/*
 * Lockable model element for a file artifact, adding nothing to LockableElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A file artifact.
 */
public class FileArtifact extends LockableElement
{
    public FileArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
