/*
 * Lockable model element for a hyperlink artifact, adding nothing to LockableElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A hyperlink artifact.
 */
public class HyperlinkArtifact extends LockableElement
{
    public HyperlinkArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
