package app.artifacts;

import app.datatable.DiagramElement;

/**
 * An artifact of a work item (a diagram, a file, a text...), held by a revision of the work item.
 */
public interface WorkItemArtifact extends DiagramElement
{
    /** The element that holds the artifact. */
    DiagramElement getArtifactOwner();
}
