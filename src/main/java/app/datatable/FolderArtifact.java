/*
 * Lockable model element for a folder artifact, adding nothing to LockableElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A folder artifact.
 */
public class FolderArtifact extends LockableElement
{
    public FolderArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
