/*
 * An immutable holder of three references whose constructor stores them as given, without checking
 * any of them for null.
 */
package app.guide;

import app.datatable.DiagramElement;
import app.datatable.WorkItemRevision;

/**
 * A branch of a work item's new revision, with the working and the new revision it belongs to.
 */
public class RevisionArtifacts
{
    public final DiagramElement branch;

    public final WorkItemRevision working;

    public final WorkItemRevision latest;

    private RevisionArtifacts(DiagramElement branch, WorkItemRevision working, WorkItemRevision latest)
    {
        this.branch = branch;
        this.working = working;
        this.latest = latest;
    }

    /**
     * The only way to build one, since the constructor is private; the arguments keep the order
     * branch, working, latest.
     */
    public static RevisionArtifacts pair(DiagramElement branch, WorkItemRevision working, WorkItemRevision latest)
    {
        return new RevisionArtifacts(branch, working, latest);
    }
}
