/*
 * Round-trips a Decision through saveAs and open to check that its integer and string properties,
 * a string array and a model reference persist. It also checks that the referenced element keeps a
 * back reference naming the decision and the property. A second in-place save on the opened
 * repository after changing the score confirms that save also persists.
 */
package app.datatable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Iterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.model.ModelRepository;
import app.reference.CollectionPropertyReferencedBy;

class DecisionTest
{
    /**
     * JUnit supplies a fresh directory per test, so the saved file never collides with one from
     * another run.
     */
    @TempDir
    Path dir;

    @Test
    void typedPropertiesAndBackReferencesSurviveSaveAndOpen() throws Exception
    {
        ModelRepository repository = ModelRepository.create();
        Decision decision = (Decision) repository.createElement("Decision");
        DiagramElement step = repository.createElement("EAProcessStep");
        decision.setQualityScore(7);
        decision.setQualityReason("reviewed");
        decision.setAnalysisItemDiagramIds(new String[] { "d1", "d2" });
        decision.getAnalysisItemModels().addMetaModelElement(step);
        File file = dir.resolve("decision.vpp").toFile();
        repository.saveAs(file);

        ModelRepository opened = ModelRepository.open(file);
        Decision loaded = (Decision) opened.findById(decision.getId());
        DiagramElement loadedStep = opened.findById(step.getId());
        // The decision was never given a name, yet it is expected to load with the name Decision.
        assertEquals("Decision", loaded.getName());
        assertEquals(7, loaded.getQualityScore());
        // The integer score also reads back as the string 7 through the generic property accessor.
        assertEquals("7", loaded.getModelPropertyAsString(Decision.qualityScoreProperty));
        assertEquals("reviewed", loaded.getQualityReason());
        assertArrayEquals(new String[] { "d1", "d2" }, loaded.getAnalysisItemDiagramIds());
        assertSame(loadedStep, loaded.getAnalysisItemModels().toMetaModelElementArray()[0]);
        // With false, an absent sync mapping collection is expected to stay null instead of being
        // created.
        assertNull(loaded.getSyncMappingModelsOrCreate(false));
        // The first back reference on the step must be a collection-property reference that points
        // at the loaded decision through analysisItemModelsProperty.
        Iterator refs = loadedStep.referencedByIterator();
        CollectionPropertyReferencedBy ref = (CollectionPropertyReferencedBy) refs.next();
        assertSame(loaded, ref.getElement());
        assertEquals(Decision.analysisItemModelsProperty, ref.getPropertyName());

        // A negative score of -1 is written, saved in place and reread from a fresh open, so it
        // must be stored as given.
        loaded.setQualityScore(-1);
        opened.save();
        assertEquals(-1, ((Decision) ModelRepository.open(file).findById(decision.getId())).getQualityScore());
        assertTrue(opened.isOpenable());
    }
}
