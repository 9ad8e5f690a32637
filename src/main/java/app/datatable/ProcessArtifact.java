/*
 * Stores and reads the process an artifact stands for as the "target" reference property.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A work item artifact that stands for a process: it points at the process diagram ("target").
 */
public class ProcessArtifact extends LockableElement
{
    public ProcessArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The process the artifact stands for ("target"), or null. */
    public DiagramElement getTarget()
    {
        // The cast is unchecked, so the stored element must be a DiagramElement or this throws
        // ClassCastException.
        return (DiagramElement) getModelPropertyAsMetaModelElement("target");
    }

    public void setTarget(DiagramElement target)
    {
        setModelPropertyAsMetaModelElement("target", (MetaModelElement) target);
    }
}
