/*
 * Opens the source and target schema dialog for a class diagram named Domain in a started
 * application context, presses one of its buttons and checks the pair it returns. chooseForDiagram
 * runs on a pool thread through CompletableFuture, so the test thread stays free to find the
 * dialog among the open windows and click it on the event thread. It then waits at most five
 * seconds for the answer. The main frame is disposed after each test.
 */
package transform.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.bridge.AppContext;
import app.bridge.InspectorPane;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.model.ModelRepository;

class SchemaSelectionDialogTest {

    /**
     * Built for each test instance; close disposes the main frame this context starts.
     */
    private final AppContext context = InspectorPane.start();
    private final ModelRepository project = context.getCurrentProject();
    private final Diagram diagram = (Diagram) project.createNamedElement("ClassDiagram", "Domain");

    @AfterEach
    void close() {
        context.getMainFrame().dispose();
    }

    /** A schema made in the window, its diagram type given in the inspector. */
    private void schema(String name, String diagramType) {
        DiagramElement schema = project.createNamedElement("ModelClass", name);
        InspectorPane.set(context, schema, "diagramType", diagramType);
    }

    /** Opens the dialog for the diagram, presses the button, and answers the pair chosen. */
    private SchemaPair choose(String button) throws Exception {
        CompletableFuture<SchemaPair> result = CompletableFuture.supplyAsync(() -> SchemaSelectionDialog.chooseForDiagram(diagram, null));
        JDialog dialog = null;
        // Polls every 50 ms, up to 100 times or about five seconds. If the dialog never shows,
        // dialog stays null and the button lookup below fails the test.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Select Source and Target Schemas".equals(((JDialog) w).getTitle()))
                    dialog = (JDialog) w;
            }
        }
        AbstractButton b = find(dialog.getContentPane(), button);
        // invokeAndWait runs the click on the event thread; the chosen pair is then taken from the
        // future within five seconds.
        SwingUtilities.invokeAndWait(b::doClick);
        return result.get(5, TimeUnit.SECONDS);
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

    /**
     * The ClassDiagram schema matches Domain's type and becomes the source. The expected target is
     * Actors, not the ERDiagram schema.
     */
    @Test
    void okAnswersTheSchemasOfTheDiagramAndTheFirstTargetType() throws Exception {
        schema("Entities", "ClassDiagram");
        schema("Other diagram type", "ERDiagram");
        schema("Actors", "AlvoTorDiagram");

        SchemaPair pair = choose("OK");

        assertEquals("Entities", pair.source.getName());
        assertEquals("Actors", pair.target.getName());
    }

    @Test
    void cancelAnswersNothing() throws Exception {
        schema("Entities", "ClassDiagram");
        // Cancel closes the dialog with a null answer.
        assertNull(choose("Cancel"));
    }
}
