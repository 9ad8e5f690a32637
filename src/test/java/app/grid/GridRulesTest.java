/*
 * Checks the grid's rules through its public entry points: a grid is built on the Swing event
 * thread for one built-in element type, its columns are set or found by name, and edits go through
 * the table model's setValueAt. Results are then read back with PropertyAccess or the element's
 * getters. Tests that make refused edits start a background thread that disposes dialogs, and an
 * after-each hook interrupts it so it stops once the test ends.
 */
package app.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.edit.EditContext;
import app.model.ModelRepository;
import app.spec.ElementType;
import app.properties.PropertyAccess;
import app.properties.PropertyDescriptor;
import app.rule.editor.RuleEditorProvider;
import app.ui.Grid;
import app.values.ValueType;
import v.modelfilter.ModelFilter;

/**
 * The rules that the grid's jobs rest on: which handler serves a type, how column types are
 * told, how yes/no custom values are stored, and the field rules of the story-map cards and
 * tasks.
 */
class GridRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test has its own repository, and
     * row 0 of a grid is the one element that test created of the grid's type.
     */
    private final ModelRepository repository = new ModelRepository();

    /**
     * Builds the Grid on the event thread with invokeAndWait, which blocks until the constructor
     * returns; the AtomicReference carries the result out, since a lambda cannot assign a local
     * variable.
     */
    private Grid grid(String type) throws Exception {
        AtomicReference<Grid> grid = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> grid.set(new Grid(this.repository, null, new ModelFilter[] { ModelFilter.ofBuiltIn(type) })));
        return grid.get();
    }

    /**
     * Looks up a column's index by descriptor name among the grid's current columns; a missing
     * name fails the test and names the column, rather than returning -1.
     */
    private static int column(Grid grid, String name) {
        PropertyDescriptor[] properties = grid.getColumns().getProperties();
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no column " + name);
    }

    private Thread closer;

    @AfterEach
    void stopClosing() {
        // The interrupt makes the closer's next sleep throw, and its catch returns, which ends the
        // thread.
        if (this.closer != null) {
            this.closer.interrupt();
        }
    }

    /** Closes the message dialogs that show while the test runs. */
    private void closeMessages() {
        // Polls up to 100 times, 50 ms apart, so about five seconds; each pass disposes every
        // showing JDialog on the event thread.
        this.closer = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive if the tests finish before its loop
        // does.
        this.closer.setDaemon(true);
        this.closer.start();
    }

    @Test
    void handlerFactoryServesRegisteredTypesAndFallsBackForOthers() throws Exception {
        Grid grid = grid("Team");
        HandlerFactory factory = new HandlerFactory(grid);
        // A built-in Class filter gets exactly a GridColumn, and a type the factory doesn't know
        // falls back to a GridColumn or a subclass.
        assertEquals(GridColumn.class, factory.createHandler(ModelFilter.ofBuiltIn("Class")).getClass());
        assertTrue(factory.createHandler(ModelFilter.ofDiagram("Whatever")) instanceof GridColumn);
        assertTrue(factory.createHandler(ModelFilter.ofBuiltIn("DiagramMme")) instanceof RuleEditorProvider);
        ColumnController controller = grid.getColumnController();
        // Asking the controller twice for Sprint returns the same handler object.
        assertSame(controller.handlerFor(ModelFilter.ofBuiltIn("Sprint")), controller.handlerFor(ModelFilter.ofBuiltIn("Sprint")));
    }

    @Test
    void columnTypesTellTimestampsPertDatesAndCustomProperties() {
        ModelFilter task = ModelFilter.ofBuiltIn("PERTTask");
        // finishDate is a date column for PERTTask but a normal one for Actor, so the column type
        // depends on the filter as well as the name; a custom property is customProperty whatever
        // its name.
        assertEquals(ColumnType.date_readonly, ColumnTypes.resolveColumnType(ModelFilter.ofBuiltIn("Actor"),
                new PropertyDescriptor(ElementType.Property, "pmLastModified", "Modified")));
        assertEquals(ColumnType.date, ColumnTypes.resolveColumnType(task, new PropertyDescriptor(ElementType.Property, "finishDate", "Finish")));
        assertEquals(ColumnType.normal, ColumnTypes.resolveColumnType(ModelFilter.ofBuiltIn("Actor"),
                new PropertyDescriptor(ElementType.Property, "finishDate", "Finish")));
        assertEquals(ColumnType.customProperty, ColumnTypes.resolveColumnType(task, new PropertyDescriptor(ElementType.CustomProperty, "x", "X")));
    }

    @Test
    void readOnlyTimestampsRefuseEditsAndYesNoValuesAreStoredAsTheirConstants() throws Exception {
        DiagramElement task = this.repository.createNamedElement("PERTTask", "Build");
        // Gives approved a stored BOOLEAN type with an empty value, while note gets no stored
        // type.
        EditContext context = new EditContext(ModelFilter.ofElement(task), task);
        context.setTypedValue("approved", "", ValueType.BOOLEAN, null, null);
        Grid grid = grid("PERTTask");
        SwingUtilities.invokeAndWait(() -> grid.setColumns(new PropertyDescriptor[] {
                new PropertyDescriptor(ElementType.Property, "pmCreateDateTime", "Created"),
                new PropertyDescriptor(ElementType.CustomProperty, "approved", "Approved"),
                new PropertyDescriptor(ElementType.CustomProperty, "note", "Note") }));
        TableModel model = grid.getTable().getModel();
        assertFalse(model.isCellEditable(0, 0));
        // Yes/no text is kept exactly as written, case included, and writing null stores an empty
        // string instead of clearing the value.
        model.setValueAt("true", 0, 1);
        assertEquals("true", PropertyAccess.getValue(task, "approved"));
        model.setValueAt("TRUE", 0, 1);
        assertEquals("TRUE", PropertyAccess.getValue(task, "approved"));
        model.setValueAt(null, 0, 1);
        assertEquals("", PropertyAccess.getValue(task, "approved"));
        // a custom property without a stored type is edited as a line of text
        model.setValueAt("first", 0, 2);
        assertEquals("first", PropertyAccess.getValue(task, "note"));
    }

    @Test
    void storyCardsTasksAndEpicsKeepValidValuesOnly() throws Exception {
        // Started before any edit, so that dialogs opened by refused values are disposed instead
        // of blocking the test.
        closeMessages();
        DiagramElement activity = this.repository.createNamedElement("UserActivity", "Shop");
        Grid activities = grid("UserActivity");
        SwingUtilities.invokeAndWait(() -> activities.setColumns(new PropertyDescriptor[] {
                new PropertyDescriptor(ElementType.Property, "name", "Name"), new PropertyDescriptor(ElementType.Property, "status", "Status") }));
        // An empty name is refused and Shop stays, a status of -1 leaves status null, and 3 is
        // stored as the string "3".
        activities.getTable().getModel().setValueAt("", 0, 0);
        assertEquals("Shop", activity.getName());
        activities.getTable().getModel().setValueAt("-1", 0, 1);
        assertNull(PropertyAccess.getValue(activity, "status"));
        activities.getTable().getModel().setValueAt("3", 0, 1);
        assertEquals("3", PropertyAccess.getValue(activity, "status"));

        DiagramElement task = this.repository.createNamedElement("TmTask", "Write");
        Grid tasks = grid("TmTask");
        SwingUtilities.invokeAndWait(() -> tasks.setColumns(new PropertyDescriptor[] {
                new PropertyDescriptor(ElementType.Property, "subject", "Subject"), new PropertyDescriptor(ElementType.Property, "effort", "Effort"),
                new PropertyDescriptor(ElementType.Property, "createdAt", "Created") }));
        // The subject column writes the element's name, a non-numeric effort is dropped, and the
        // creation time cannot be edited.
        tasks.getTable().getModel().setValueAt("Write the guide", 0, 0);
        assertEquals("Write the guide", task.getName());
        tasks.getTable().getModel().setValueAt("a lot", 0, 1);
        assertNull(PropertyAccess.getValue(task, "effort"));
        assertFalse(tasks.getTable().getModel().isCellEditable(0, 2));

        DiagramElement epic = this.repository.createNamedElement("Epic", "Checkout");
        Grid epics = grid("Epic");
        // The Epic grid keeps its default columns, so the name column is looked up instead of
        // assumed to be 0.
        int name = column(epics, "name");
        epics.getTable().getModel().setValueAt(" ", 0, name);
        assertEquals("Checkout", epic.getName());
        epics.getTable().getModel().setValueAt("Payment", 0, name);
        assertEquals("Payment", epic.getName());
    }

    @Test
    void uniqueStringListMergesKeepingTheOrderOfEachSource() {
        // After {a,c} and then {a,b,c}, b falls between a and c; {x,a} then puts x before a,
        // giving x a b c.
        UniqueStringList list = new UniqueStringList();
        list.addUniqueItems(new String[] { "a", "c" });
        list.addUniqueItems(new String[] { "a", "b", "c" });
        list.addUniqueItems(new String[] { "x", "a" });
        assertEquals("x a b c", String.join(" ", list.getItems()));
    }
}
