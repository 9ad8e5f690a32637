/*
 * Adds the artifacts of an imported deliverable's step to that step's work item. merge skips any
 * artifact whose name matches an existing revision branch. Every other artifact becomes a new
 * child of the work item, with a model type chosen by its kind, and joins the work item's
 * artifacts and the branches of both the working and the latest revision. The work item is added
 * at most once to the shared reports list, however many merges change it.
 */
package app.syrarix;

import java.awt.Component;
import java.io.File;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.WorkItem;
import app.datatable.WorkItemRevision;
import app.deliverable.ImportedArtifact;
import app.edit.CreationRecord;
import app.edit.EditSession;
import app.feedback.ProgressListener;
import app.guide.RevisionArtifacts;
import app.i18n.Messages;
import app.project.ProjectContext;

/**
 * Merges the artifacts a step of an imported deliverable produces into the step's work item: an
 * artifact whose name a branch of the new revision has is kept; the others are created in the
 * work item and join both revisions. A work item that changed is reported once.
 */
public class ArtifactImporter {
    private final EditSession recorder;

    private final List reports;

    private final WorkItem workItem;

    private final ProgressListener listener;

    private final WorkItemRevision working;

    private final WorkItemRevision latest;

    public ArtifactImporter(EditSession recorder, List reports, WorkItem workItem, ProgressListener listener,
            WorkItemRevision working, ProjectContext project, WorkItemRevision latest, File file, Component parent) {
        this.recorder = recorder;
        this.reports = reports;
        this.workItem = workItem;
        this.listener = listener;
        this.working = working;
        this.latest = latest;
    }

    @SuppressWarnings("unchecked")
    public void merge(List existing, List imported) {
        boolean changed = false;
        for (Object o : imported) {
            ImportedArtifact artifact = (ImportedArtifact) o;
            boolean found = false;
            // The match uses the exact, case-sensitive name only; the kind is not compared.
            for (Object e : existing) {
                DiagramElement branch = ((RevisionArtifacts) e).branch;
                if (artifact.getName().equals(branch.getName())) {
                    found = true;
                    break;
                }
            }
            if (found)
                continue;
            if (this.listener != null)
                this.listener.showStatus(Messages.format("Create artifact {0}", new String[]{artifact.getName()}));
            DiagramElement created = this.workItem.createChild(modelType(artifact.getKind()), artifact.getName());
            if (this.recorder != null)
                this.recorder.record(new CreationRecord(created, true));
            this.workItem.getArtifacts(true).addMetaModelElement(created);
            this.working.getBranches(true).addMetaModelElement(created);
            this.latest.getBranches(true).addMetaModelElement(created);
            // Set only when something was created, so a merge that finds every artifact already
            // present reports nothing.
            changed = true;
        }
        // The reports list is shared across calls, and contains keeps the work item from appearing
        // twice.
        if (changed && !this.reports.contains(this.workItem))
            this.reports.add(this.workItem);
    }

    /**
     * Any other kind, including null, gives a text artifact. For example, "image" maps to
     * EATextArtifact.
     */
    private static String modelType(String kind) {
        if ("file".equals(kind))
            return "EAFileArtifact";
        if ("folder".equals(kind))
            return "EAFolderArtifact";
        if ("diagram".equals(kind))
            return "EADiagramArtifact";
        if ("table".equals(kind))
            return "EATableArtifact";
        return "EATextArtifact";
    }
}
