/*
 * Bundles the parsed activities and matrices in public final fields; the arrays are stored as
 * passed, not copied, so their contents stay mutable.
 */
package app.deliverable;

/**
 * What a deliverable file holds for the process: its activities and its matrices.
 */
public class DeliverableContent
{
    public final ImportedActivity[] activities;

    public final ImportedMatrix[] matrices;

    public DeliverableContent(ImportedActivity[] activities, ImportedMatrix[] matrices)
    {
        this.activities = activities;
        this.matrices = matrices;
    }
}
