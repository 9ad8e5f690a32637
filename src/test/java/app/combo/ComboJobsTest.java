package app.combo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import v.modelfilter.ModelFilter;
import v.types.DiagramScope;

/** Element-type groups and the prefix auto-completion of type names. */
class ComboJobsTest {

    @Test
    void flowObjectsHoldTheActivitiesAndATrackerEmptiesOnce() {
        ActivityCategory activities = new ActivityCategory();
        FlowObjectCategory flowObjects = new FlowObjectCategory();
        assertTrue(flowObjects.containsAll(activities));
        assertFalse(activities.containsAll(flowObjects));

        CategoryTracker tracker = activities.createTracker();
        for (ModelFilter type : activities.getElements()) {
            assertFalse(tracker.isEmpty());
            assertTrue(tracker.removeElement(type));
        }
        assertTrue(tracker.isEmpty());
        assertFalse(tracker.removeElement(ModelFilter.ofBuiltIn("BPTask")));
    }

    @Test
    void typedPrefixNarrowsTheListAndAShorterOneRestartsIt() {
        FilterComboModel model = new FilterComboModel("en", DiagramScope.Any);
        model.setItems(new String[] {"UseCase", "UseCaseDiagram", "Actor", "Activity"});
        assertEquals("UseCase", model.autoComplete("use"));
        assertEquals(2, model.getSize());
        assertEquals("UseCaseDiagram", model.autoComplete("usecased"));
        assertEquals(1, model.getSize());
        assertEquals("Actor", model.autoComplete("a"));
        assertArrayEquals(new Object[] {"Actor", "Activity"}, new Object[] {model.getElementAt(0), model.getElementAt(1)});
        assertEquals("zzz", model.autoComplete("zzz"));
        assertEquals(0, model.getSize());
        model.autoComplete("");
        assertEquals(4, model.getSize());
    }
}
