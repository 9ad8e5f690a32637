/*
 * Drives the transformation settings dialogs against a started application context: managing
 * stored TransformSetting elements, and transforming the Domain class diagram into a new or an
 * existing ERDiagram. Each dialog call runs on a pool thread through CompletableFuture. Meanwhile
 * the test thread polls the open windows for the dialog, presses its buttons on the event thread
 * and answers any JOptionPane question that follows. It then waits up to five seconds for the call
 * to return. Schemas, settings and class mappings are built in the project first, and the main
 * frame is disposed after each test.
 */
package transform.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.bridge.AppContext;
import app.bridge.InspectorPane;
import app.datatable.ClassElement;
import app.datatable.ClassMapping;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ModelClass;
import app.datatable.TransformSetting;
import app.list.ListEntry;
import app.model.ModelRepository;
import v.modelfilter.ModelFilter;

class TransformSettingsDialogTest {

    /**
     * Built for each test instance; close disposes the main frame this context starts.
     */
    private final AppContext context = InspectorPane.start();
    private final ModelRepository project = context.getCurrentProject();
    /**
     * The source of every transformation. Its name, Domain, appears in the transform dialog's
     * title and becomes the new diagram's name.
     */
    private final Diagram source = (Diagram) project.createNamedElement("ClassDiagram", "Domain");

    @AfterEach
    void close() {
        context.getMainFrame().dispose();
    }

    /**
     * A schema of the diagram type, defined in a diagram of its own, admitting the element type; the
     * types are given in the inspector.
     */
    private ModelClass schema(String name, String diagramType, String elementType) {
        // Each schema lives as a child of its own SchemaDiagram named after it, for example
        // "Classes schema".
        DiagramElement home = project.createNamedElement("SchemaDiagram", name + " schema");
        ModelClass schema = (ModelClass) home.createChild("ModelClass", name);
        InspectorPane.set(context, schema, "diagramType", diagramType);
        InspectorPane.set(context, schema.createChild("BaggageElementSchema"), "typeName", elementType);
        return schema;
    }

    /**
     * Searches depth first by button text. A child container that holds a match is searched a
     * second time to return it.
     */
    private static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container && find((Container) child, text) != null)
                return find((Container) child, text);
        }
        return null;
    }

    /** The dialog showing with the title (any question when null), waited for. */
    private static JDialog dialog(String title) throws InterruptedException {
        // Polls every 50 ms, up to 100 times or about five seconds, and returns null on timeout.
        // With a null title, the first showing dialog that holds a JOptionPane is taken as the
        // question.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && (title == null
                        ? find(((JDialog) w).getContentPane(), JOptionPane.class, p -> true) != null
                        : title.equals(((JDialog) w).getTitle())))
                    return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Returns the first component of the given type that passes the test, depth first, checking
     * each child before its descendants.
     */
    private static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Presses the button of the dialog with the tool tip, then answers the question that follows. */
    private static void pressAndAnswer(JDialog dialog, String toolTip, String question, Object input) throws Exception {
        // Buttons in these dialogs are found by tool tip rather than by text.
        AbstractButton button = find(dialog.getContentPane(), AbstractButton.class, b -> toolTip.equals(b.getToolTipText()));
        // invokeLater rather than invokeAndWait, so the test thread goes on to find the question
        // the click opens while the click has not yet returned.
        SwingUtilities.invokeLater(button::doClick);
        JDialog asked = dialog(question);
        JOptionPane pane = find(asked.getContentPane(), JOptionPane.class, p -> true);
        SwingUtilities.invokeAndWait(() -> {
            // When there is input, it is set before OK so the question answers with it; a plain
            // confirmation needs only OK.
            if (input != null)
                pane.setInputValue(input);
            pane.setValue(JOptionPane.OK_OPTION);
        });
        // Gives the action that follows the answer time to reach the model before the caller
        // asserts.
        Thread.sleep(100);
    }

    private TransformSetting setting(String name, ModelClass from, ModelClass to) {
        TransformSetting setting = (TransformSetting) project.createNamedElement("TransformSetting", name);
        setting.setModels(false, from, to);
        return setting;
    }

    @Test
    void manageRenamesAndDeletesTheSelectedSettingAndSelectsTheNextOne() throws Exception {
        ModelClass classes = schema("Classes", "ClassDiagram", "Class");
        ModelClass entities = schema("Entities", "ERDiagram", "Entity");
        TransformSetting first = setting("A classes to entities", classes, entities);
        TransformSetting second = setting("B entities to classes", entities, classes);

        // openManager runs on a pool thread so the test thread can drive the manager dialog.
        CompletableFuture<Void> run = CompletableFuture.runAsync(() -> TransformSettingsDialog.openManager(project, null));
        JDialog manager = dialog("Manage Transformation Settings");
        @SuppressWarnings("unchecked")
        JComboBox<Object> combo = find(manager.getContentPane(), JComboBox.class, c -> true);
        // The combo holds one item per stored setting.
        assertEquals(2, combo.getItemCount());

        // Rename acts on the selected setting, the first one, and takes its new name from the
        // answer's input.
        pressAndAnswer(manager, "Rename...", null, "Renamed");
        assertEquals("Renamed", first.getNickname());

        // After the selected setting is deleted, the one remaining setting becomes the selection.
        pressAndAnswer(manager, "Delete", "Delete", null);
        assertEquals(1, project.findElements("TransformSetting").length);
        assertEquals(1, combo.getItemCount());
        assertSame(second, ((ListEntry<?>) combo.getSelectedItem()).element);

        // Close ends the manager, so the future completes and get returns within five seconds.
        SwingUtilities.invokeAndWait(find(manager.getContentPane(), "Close")::doClick);
        run.get(5, TimeUnit.SECONDS);
    }

    @Test
    void transformToNewDiagramMakesTheMappedElementsInADiagramOfTheTargetType() throws Exception {
        ModelClass classes = schema("Classes", "ClassDiagram", "Class");
        ModelClass entities = schema("Entities", "ERDiagram", "Entity");
        TransformSetting setting = (TransformSetting) project.createNamedElement("TransformSetting", "Classes to entities");
        setting.setModels(false, classes, entities);
        // The mapping turns each Class of the Classes schema into an Entity of the Entities
        // schema.
        setting.addClassMapping(new ClassMapping(ClassElement.of(ModelFilter.ofBuiltIn("Class"), classes),
                ClassElement.of(ModelFilter.ofBuiltIn("Entity"), entities)));
        source.createChild("Class", "Customer");

        CompletableFuture<Void> run = CompletableFuture.runAsync(() -> TransformSettingsDialog.openTransform(source, false, null));
        JDialog dialog = null;
        // Same polling as dialog(title): 50 ms steps, about five seconds in all, for the dialog
        // whose title names the Domain source.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Transform from \"Domain\" to \"...\"".equals(((JDialog) w).getTitle()))
                    dialog = (JDialog) w;
            }
        }
        AbstractButton toNew = find(dialog.getContentPane(), "Transform to new diagram");
        SwingUtilities.invokeAndWait(toNew::doClick);
        run.get(5, TimeUnit.SECONDS);

        // Exactly one new ERDiagram is made, named after the source, holding one Entity copied
        // from Customer that carries a transformSourceId.
        DiagramElement[] made = project.findElements("ERDiagram");
        assertEquals(1, made.length);
        assertEquals("Domain", made[0].getName());
        DiagramElement[] copies = made[0].toChildrenArray("Entity");
        assertEquals(1, copies.length);
        assertEquals("Customer", copies[0].getName());
        assertNotNull(copies[0].getModelPropertyAsString("transformSourceId"));
    }

    @Test
    void transformToExistingDiagramUpdatesTheCounterpartMadeBefore() throws Exception {
        ModelClass classes = schema("Classes", "ClassDiagram", "Class");
        ModelClass entities = schema("Entities", "ERDiagram", "Entity");
        TransformSetting setting = setting("Classes to entities", classes, entities);
        setting.addClassMapping(new ClassMapping(ClassElement.of(ModelFilter.ofBuiltIn("Class"), classes),
                ClassElement.of(ModelFilter.ofBuiltIn("Entity"), entities)));
        DiagramElement customer = source.createChild("Class", "Customer");
        DiagramElement store = project.createNamedElement("ERDiagram", "Store");
        DiagramElement earlier = store.createChild("Entity", "Old name");
        // Customer's id marks this entity as its earlier counterpart, which the transform is
        // expected to find and update.
        earlier.setModelPropertyAsString("transformSourceId", customer.getId());

        CompletableFuture<Void> run = CompletableFuture.runAsync(() -> TransformSettingsDialog.openTransform(source, false, null));
        JDialog transform = dialog("Transform from \"Domain\" to \"...\"");
        // invokeLater, because the click opens a choice question that the test must answer before
        // the click returns.
        SwingUtilities.invokeLater(find(transform.getContentPane(), "Transform to existing diagram...")::doClick);
        // The choice question has no known title, so the first showing dialog with a JOptionPane
        // is taken.
        JDialog choice = dialog(null);
        @SuppressWarnings("unchecked")
        javax.swing.JList<Object> list = find(choice.getContentPane(), javax.swing.JList.class, l -> true);
        JOptionPane pane = find(choice.getContentPane(), JOptionPane.class, p -> true);
        SwingUtilities.invokeAndWait(() -> {
            // Picks Store in the question's list and then confirms with OK.
            list.setSelectedValue(store, false);
            pane.setValue(JOptionPane.OK_OPTION);
        });
        run.get(5, TimeUnit.SECONDS);

        // No diagram is added, and the earlier entity is reused rather than copied again, now
        // renamed Customer.
        assertEquals(1, project.findElements("ERDiagram").length);
        DiagramElement[] copies = store.toChildrenArray("Entity");
        assertEquals(1, copies.length);
        assertSame(earlier, copies[0]);
        assertEquals("Customer", earlier.getName());
    }
}
