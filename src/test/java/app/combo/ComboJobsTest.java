/*
 * Exercises element-type categories and the combo box models and listeners that complete typed
 * type names. The category test checks that activities sit inside flow objects, and that a tracker
 * reports empty only after each activity type has been removed once. The completion tests first
 * drive a FilterComboModel directly, then send key presses to listeners installed on an editable
 * combo box. They finally read the diagram types a completer offers, taken either from a project's
 * elements or from an explicit filter. Test projects are built inside one edit session, so all
 * their elements land in one commit.
 */
package app.combo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import app.edit.EditSession;
import app.model.ModelRepository;

import v.modelfilter.ModelFilter;
import v.types.DiagramScope;

/** Element-type groups and the prefix auto-completion of type names. */
class ComboJobsTest {

    @Test
    void flowObjectsHoldTheActivitiesAndATrackerEmptiesOnce() {
        ActivityCategory activities = new ActivityCategory();
        FlowObjectCategory flowObjects = new FlowObjectCategory();
        // Containment holds one way only: flow objects are a strict superset of activities.
        assertTrue(flowObjects.containsAll(activities));
        assertFalse(activities.containsAll(flowObjects));

        CategoryTracker tracker = activities.createTracker();
        for (ModelFilter type : activities.getElements()) {
            assertFalse(tracker.isEmpty());
            // Each type is removed exactly once, and every removal reports success.
            assertTrue(tracker.removeElement(type));
        }
        assertTrue(tracker.isEmpty());
        // Once the tracker is empty, a further removal returns false.
        assertFalse(tracker.removeElement(ModelFilter.ofBuiltIn("BPTask")));
    }

    @Test
    void typedPrefixNarrowsTheListAndAShorterOneRestartsIt() {
        FilterComboModel model = new FilterComboModel("en", DiagramScope.Any);
        model.setItems(new String[] {"UseCase", "UseCaseDiagram", "Actor", "Activity"});
        // "use" matches UseCase and UseCaseDiagram regardless of case; the first match is returned
        // and the list narrows to those two.
        assertEquals("UseCase", model.autoComplete("use"));
        assertEquals(2, model.getSize());
        assertEquals("UseCaseDiagram", model.autoComplete("usecased"));
        assertEquals(1, model.getSize());
        // "a" does not extend the previous prefix, so matching restarts from all four items,
        // leaving Actor and Activity in their original order.
        assertEquals("Actor", model.autoComplete("a"));
        assertArrayEquals(new Object[] {"Actor", "Activity"}, new Object[] {model.getElementAt(0), model.getElementAt(1)});
        // With no match, the typed text comes back unchanged and the list is empty.
        assertEquals("zzz", model.autoComplete("zzz"));
        assertEquals(0, model.getSize());
        // An empty prefix brings back all four items.
        model.autoComplete("");
        assertEquals(4, model.getSize());
    }

    private static ModelRepository projectWith(String... types) {
        ModelRepository project = new ModelRepository();
        EditSession session = project.getEditSession();
        // Commit sits in finally, so the session is closed even if an element cannot be created.
        session.begin();
        try {
            for (String type : types) {
                project.createElement(type);
            }
        } finally {
            session.commit();
        }
        return project;
    }

    /**
     * Calls keyPressed on every listener of the editor's text field directly, so the handlers run
     * synchronously on the test thread without the event queue.
     */
    private static void press(JComboBox comboBox, int key) {
        JTextField field = (JTextField) comboBox.getEditor().getEditorComponent();
        for (java.awt.event.KeyListener l : field.getKeyListeners()) {
            l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        }
    }

    @Test
    void aKeyInAnInProjectChooserListsTheProjectsElementTypesOnce() {
        // UseCase appears twice to show that the offered list holds each type once.
        ModelRepository project = projectWith("UseCase", "Actor", "UseCase", "ClassDiagram");
        JComboBox comboBox = new JComboBox(new FilterComboModel("en", DiagramScope.InProject));
        comboBox.setEditable(true);
        comboBox.setEditor(new ComboEditor(comboBox));
        CompletionListener.install(comboBox, project);
        FilterComboModel model = (FilterComboModel) comboBox.getModel();
        model.setItems(new String[] {FilterComboModel.MORE_ITEM});
        // An arrow key leaves the placeholder list as it was.
        press(comboBox, KeyEvent.VK_DOWN);
        assertArrayEquals(new String[] {FilterComboModel.MORE_ITEM}, model.getAllItems());
        press(comboBox, KeyEvent.VK_U);
        // A letter key loads the project's element types, sorted and without duplicates;
        // ClassDiagram is not among them.
        assertArrayEquals(new String[] {"Actor", "UseCase"}, model.getAllItems());
    }

    @Test
    void diagramTypeChooserOffersOnlyTypesTheProjectHasDiagramsOf() {
        ModelRepository project = projectWith("ClassDiagram", "UseCase", "ERDiagram", "ClassDiagram");
        JComboBox comboBox = new JComboBox(new LocalizedComboBoxModel("en", DiagramScope.InProject));
        comboBox.setEditable(true);
        comboBox.setEditor(new PrefixComboEditor(comboBox));
        DiagramTypeCompleter completer = DiagramTypeCompleter.install(comboBox, project);
        // Only the diagram types of the project's elements are offered, sorted and each once.
        assertArrayEquals(new String[] {"ClassDiagram", "ERDiagram"}, completer.candidateTypes());
        completer.setTypeFilter(new String[] {"WebDiagram", "WebDiagram", "ChartDiagram"});
        // An explicit filter replaces the project's types; the duplicate is dropped and the given
        // order is kept, not sorted.
        assertArrayEquals(new String[] {"WebDiagram", "ChartDiagram"}, completer.candidateTypes());
    }
}
