/*
 * Gives a linked artifact the lock-marker handling of LockableElement and adds nothing of its own.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An artifact linked from another work item.
 */
public class LinkedArtifact extends LockableElement
{
    public LinkedArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
