/*
 * Drives the column configuration dialog on the Swing event thread while the test thread waits for
 * each dialog to show, fills it in and presses its OK button. The first test opens the dialog for
 * a relationship column owned by a text column. It then enters a condition through the reference
 * dialog, adds a sub-level by typing a name, and checks the returned column's name and owner
 * chain. The second test walks the configureColumn path through a list dialog, the property editor
 * and the message pane it shows. The helpers poll Window.getWindows every 50 ms up to 200 times,
 * about ten seconds, and search the component tree depth first.
 */
package app.ui.property;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.columns.ColumnDefinition;
import app.columns.ColumnGroups;
import app.datatable.ModelFilterSet;
import app.dialogs.StandardDialog;
import app.etl.EtlTable;
import app.model.ModelRepository;
import v.modelfilter.ModelFilter;

/**
 * Configuring a column of a table as the Tables menu does: the reference conditions entered for
 * its referenced elements, a sub-level named by typing, and the owner chain of the column made.
 */
class ColumnConfigDialogTest {

    @Test
    void configuredColumnKeepsReferenceConditionsAndItsSubLevel() throws Exception {
        ModelRepository repository = new ModelRepository();
        EtlTable table = new EtlTable();
        table.setRepository(repository);
        ColumnDefinition epic = ColumnDefinition.text("Epic", ColumnGroups.CUSTOM_PROPERTIES);
        // A relationship property "actors" on UseCase elements that references the single type
        // Actor, so the condition dialog later shows exactly one row.
        ColumnDefinition actors = ColumnDefinition.ofProperty(
            new ModelFilterSet(new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase") }), "actors",
            ColumnGroups.RELATIONSHIP, new ModelFilter[] { ModelFilter.ofBuiltIn("Actor") }, null);
        // Makes epic the owner of actors, which gives the owner chain epic, actors that is checked
        // at the end.
        actors.setOwner(epic);

        AtomicReference<ColumnDefinition> made = new AtomicReference<>();
        // Queued with invokeLater rather than invokeAndWait so the test thread is not held while
        // the dialog is open and can keep driving it; the result is read only after OK has been
        // pressed.
        SwingUtilities.invokeLater(() -> made.set(ColumnConfigDialog.configureColumns(table, actors, null)));
        // Passing null accepts any showing dialog.
        JDialog config = waitForDialog(null);
        List<PropertyEditorPanel> editors = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> collect(config, PropertyEditorPanel.class, editors));
        // collect searches depth first, so the first editor found is the outermost panel, the one
        // for the column itself.
        PropertyEditorPanel top = editors.get(0);
        assertEquals(actors.getDefaultTitle(), top.nameEditor.textField.getText());

        // the reference button lists one condition row per referenced type
        SwingUtilities.invokeLater(() -> new ReferenceAction(top).actionPerformed(null));
        // Passing the outer dialog excludes it, so only the newly opened condition dialog is
        // returned.
        JDialog conditions = waitForDialog(config);
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = new ArrayList<>();
            collect(conditions, JTextField.class, fields);
            assertEquals(1, fields.size());
            fields.get(0).setText("name = 'Clerk'");
            ((StandardDialog) conditions.getContentPane()).getOkButton().doClick();
        });
        // An empty invokeAndWait runs only after the events queued by the OK click, so the
        // assertions below read state after the click has been handled.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Actor", top.levelNames[0].getModelType());
        assertEquals("name = 'Clerk'", top.levelNames[0].getQualifier());

        // a sub-level whose typed name names no property becomes a new text column
        SwingUtilities.invokeAndWait(() -> {
            // The sub-level button creates childEditor, whose name field is filled before OK
            // closes the outer dialog.
            top.subLevelButton.doClick();
            top.childEditor.nameEditor.textField.setText("Sprint goal");
            ((StandardDialog) config.getContentPane()).getOkButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });

        ColumnDefinition column = made.get();
        assertEquals("Sprint goal", column.getName());
        // Ancestors are listed from the outermost owner inward, and epic itself has none.
        assertArrayEquals(new ColumnDefinition[] { epic, actors }, column.getAncestors());
        // assertSame checks identity: the array edited in the panel is the one the column holds.
        assertSame(top.levelNames, actors.getSecondaryElements());
        assertEquals(0, epic.getAncestors().length);
    }

    @Test
    void tablesConfigureColumnTellsAColumnOfADisplayNameAlone() throws Exception {
        ModelRepository repository = new ModelRepository();
        EtlTable table = new EtlTable();
        table.setRepository(repository);
        // Gives the table's diagram a name so the list dialog has an entry to select at index 0.
        table.resolveDiagram(true).setName("Stories");

        SwingUtilities.invokeLater(() -> ColumnConfigDialog.configureColumn(null, repository));
        // Waits for the dialog holding a JList, selects its first entry and clicks the button
        // labelled OK.
        answer(javax.swing.JList.class, dialog -> {
            List<javax.swing.JList> lists = new ArrayList<>();
            collect(dialog, javax.swing.JList.class, lists);
            lists.get(0).setSelectedIndex(0);
            List<javax.swing.JButton> buttons = new ArrayList<>();
            collect(dialog, javax.swing.JButton.class, buttons);
            buttons.stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
        });
        // The first text field found in the property editor is the name field, set to "Score"
        // before OK.
        answer(PropertyEditorPanel.class, dialog -> {
            List<JTextField> fields = new ArrayList<>();
            collect(dialog, JTextField.class, fields);
            fields.get(0).setText("Score");
            ((StandardDialog) dialog.getContentPane()).getOkButton().doClick();
        });
        AtomicReference<String> told = new AtomicReference<>();
        // The message pane's message holds the display name alone, so it must equal "Score"
        // exactly.
        answer(javax.swing.JOptionPane.class, dialog -> {
            List<javax.swing.JOptionPane> panes = new ArrayList<>();
            collect(dialog, javax.swing.JOptionPane.class, panes);
            told.set(String.valueOf(panes.get(0).getMessage()));
            dialog.dispose();
        });
        assertEquals("Score", told.get());
    }

    /** Waits for a showing dialog holding a component of the type, and answers it on the event thread. */
    private static void answer(Class<?> holding, java.util.function.Consumer<JDialog> answer) throws Exception {
        // 200 tries at 50 ms give about ten seconds; only the first showing dialog that holds a
        // match is answered.
        for (int tries = 0; tries < 200; tries++) {
            for (Window window : Window.getWindows()) {
                List<Object> found = new ArrayList<>();
                if (window instanceof JDialog && window.isShowing()) {
                    // Collecting with Object.class gathers every component, which is then tested
                    // against the wanted type.
                    collect((JDialog) window, Object.class, found);
                    if (found.stream().anyMatch(holding::isInstance)) {
                        // invokeAndWait runs the answer on the event thread and returns only after
                        // it has finished.
                        SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) window));
                        return;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog shown");
    }

    /** Waits for a showing dialog other than the one given. */
    private static JDialog waitForDialog(JDialog other) throws InterruptedException {
        for (int tries = 0; tries < 200; tries++) {
            for (Window window : Window.getWindows()) {
                // Also accepts dialogs opened by earlier steps that are still showing, apart from
                // the one excluded.
                if (window instanceof JDialog && window != other && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog shown");
    }

    /**
     * Pre-order depth-first search that adds matches in on-screen tree order and also descends
     * into matching containers, so nested matches are found too.
     */
    private static <T> void collect(Container container, Class<T> type, List<T> found) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }
}
