/*
 * Builds a source repository with three detail steps, S1 to S3, tied to one activity, saves it and
 * reopens the file as a target, and pairs the two through RepositoryIndex. The tests check how
 * markSteps carries step state onto the target copies, when it reports steps done out of order,
 * and that unsaved source changes stop the index from being built.
 */
package ea.repository.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.Step;
import app.model.ModelRepository;

class RepositoryIndexTest {

    @TempDir
    File dir;

    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh repository with
     * S1, S2 and S3 created in that order.
     */
    private final ModelRepository source = new ModelRepository();
    private final Diagram sourceRoot = (Diagram) source.createElement("BusinessProcessDiagram");
    private final DiagramElement activity = source.createNamedElement("EAActivity", "Define Scope");
    private final Step s1 = step("S1");
    private final Step s2 = step("S2");
    private final Step s3 = step("S3");

    private Step step(String name) {
        Step step = (Step) sourceRoot.createChild("EADetailStep", name);
        step.setModelPropertyAsMetaModelElement("activity", activity);
        return step;
    }

    private StepRef ref(Step step) {
        // All refs carry Phase.A; only the step's id and name vary here.
        return new StepRef(step.getId(), step.getName(), Phase.A);
    }

    /** The target is a copy of the saved source; the source is saved, so it holds no pending changes. */
    private Diagram saveAndCopy() throws Exception {
        File file = new File(dir, "source.vpp");
        source.saveAs(file);
        return (Diagram) ModelRepository.open(file).findById(sourceRoot.getId());
    }

    @Test
    void marksStepsUpToTheFirstOpenOne() throws Exception {
        s1.setModelPropertyAsBoolean("completed", true);
        s1.setConfirmed(true);
        s2.setReviewed(true);
        s3.setConfirmed(true);
        Diagram targetRoot = saveAndCopy();
        RepositoryIndex index = new RepositoryIndex(sourceRoot, targetRoot);
        // The copies' flags are cleared, so any flag set afterwards can only have come from
        // markSteps.
        for (Step copy : index.targetSteps.values()) {
            copy.setConfirmed(false);
            copy.setReviewed(false);
        }

        index.markSteps(new StepRef[] { ref(s1), ref(s2), ref(s3) });

        // S1 is completed and S2 is not, so S2 is the first open step: S1's and S2's flags are
        // carried over, while S3's confirmation stays off.
        assertTrue(index.targetSteps.get(s1.getId()).isConfirmed());
        assertTrue(index.targetSteps.get(s2.getId()).isReviewed());
        assertFalse(index.targetSteps.get(s3.getId()).isConfirmed());
    }

    @Test
    void laterStepDoneBeforeAnOpenOneIsAConflict() throws Exception {
        s1.setModelPropertyAsBoolean("completed", true);
        // A skipped step counts as done, so S3 being done while S2 is still open is out of order.
        s3.setModelPropertyAsBoolean("skipped", true);
        RepositoryIndex index = new RepositoryIndex(sourceRoot, saveAndCopy());

        ConflictException e = assertThrows(ConflictException.class,
                () -> index.markSteps(new StepRef[] { ref(s1), ref(s2), ref(s3) }));
        // Each step is named as its id in brackets, then the activity's name and the step's name.
        assertEquals("The step \"[" + s2.getId() + "] Define Scope: S2\" is not yet completed, but the future step \"["
                + s3.getId() + "] Define Scope: S3\" was done already.", e.getMessage());
    }

    @Test
    void unsavedSourceChangesStopTheIndex() throws Exception {
        Diagram targetRoot = saveAndCopy();
        // The rename comes after the save, so the source now holds a change the saved copy lacks.
        s2.setName("S2 renamed");
        assertThrows(ConflictException.class, () -> new RepositoryIndex(sourceRoot, targetRoot));
    }
}
