/*
 * Pairs each imported matrix of a deliverable with the section of the same name, creating and
 * recording a section when none exists, and stores the pairing in the shared section map. The
 * existing list is both searched and extended, so during a merge it holds the deliverable's full
 * set of sections.
 */
package app.syrarix;

import java.util.List;
import java.util.Map;

import app.datatable.Deliverable;
import app.datatable.DiagramElement;
import app.datatable.Section;
import app.deliverable.ImportedMatrix;
import app.edit.CreationRecord;
import app.edit.EditSession;
import app.feedback.ProgressListener;
import app.i18n.Messages;
import app.project.ProjectContext;

/**
 * Merges the matrices of an imported deliverable with the deliverable's sections: a matrix takes
 * the section of its name, or a new one (EADeliverableSection) when there is none; the section map
 * tells each matrix's section.
 */
public class SectionImporter {
    private final EditSession recorder;

    private final ProgressListener listener;

    private final Map sectionMap;

    private final Deliverable deliverable;

    private final ProjectContext project;

    public SectionImporter(EditSession recorder, ProgressListener listener, Map sectionMap, Deliverable deliverable,
            ProjectContext project) {
        this.recorder = recorder;
        this.listener = listener;
        this.sectionMap = sectionMap;
        this.deliverable = deliverable;
        this.project = project;
    }

    @SuppressWarnings("unchecked")
    public void merge(List existing, List matrices) {
        for (Object o : matrices) {
            ImportedMatrix matrix = (ImportedMatrix) o;
            Section section = null;
            // This is a linear search on exact, case-sensitive names, and the first match wins. A
            // matrix whose name is null throws here.
            for (Object e : existing) {
                if (matrix.getName().equals(((Section) e).getName())) {
                    section = (Section) e;
                    break;
                }
            }
            if (section == null) {
                if (this.listener != null)
                    this.listener.showStatus(Messages.format("Create section {0}", new String[]{matrix.getName()}));
                DiagramElement created = this.deliverable.createChild("EADeliverableSection", matrix.getName());
                // The creation is recorded only when a session was given.
                if (this.recorder != null)
                    this.recorder.record(new CreationRecord(created, true));
                section = (Section) created;
                // Because the new section joins existing, a later matrix with the same name reuses
                // it and no second section is made.
                existing.add(section);
            }
            this.sectionMap.put(matrix, section);
        }
    }
}
