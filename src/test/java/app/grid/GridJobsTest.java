/*
 * Runs Grid as the application does, against one ModelRepository per test. It covers a grid of one
 * model type, its column controller and field rules, cell edits, custom property columns, member
 * creation, backlog tags and the business rule editor. Grids are built on the event thread, and
 * cells are changed through TableModel.setValueAt, which applies the field rules before writing
 * the element's properties. Dialogs opened by the code under test are handled by daemon threads
 * that poll Window.getWindows every 50 ms for up to 200 rounds and then act on the event thread.
 * Each such helper is started before the action that opens its dialog.
 */
package app.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import app.commands.MenuGroup;
import app.datatable.DiagramElement;
import app.edit.EditContext;
import app.fieldrules.IssueFieldRule;
import app.model.ModelRepository;
import app.spec.ElementType;
import app.properties.PropertyAccess;
import app.properties.PropertyDescriptor;
import app.ui.Grid;
import app.values.ValueType;
import v.modelfilter.ModelFilter;

/**
 * The grid's jobs as the application runs them: a grid of one model type, its handlers, cell
 * edits through the field rules, member creation, backlog and business rule grids.
 */
class GridJobsTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty
     * repository, and the grids list their rows from it.
     */
    private final ModelRepository repository = new ModelRepository();

    /**
     * Creates the grid on the event thread and hands it out through an AtomicReference. The grid's
     * single filter, the built-in type, decides its rows.
     */
    private Grid grid(String type, DiagramElement... rows) throws Exception {
        AtomicReference<Grid> grid = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> grid.set(new Grid(this.repository, null, new ModelFilter[] { ModelFilter.ofBuiltIn(type) })));
        return grid.get();
    }

    /**
     * Returns the model index of the column whose property has the given name. A missing column
     * fails the test, so a bare call serves as a check that the column exists.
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

    /**
     * Collects every descendant component depth first, each parent before its children.
     */
    private static List<Component> all(Container container) {
        List<Component> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            found.add(child);
            if (child instanceof Container) {
                found.addAll(all((Container) child));
            }
        }
        return found;
    }

    /**
     * Returns the first button anywhere under the container whose text matches, or null.
     */
    private static AbstractButton button(Container container, String text) {
        for (Component c : all(container)) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
        }
        return null;
    }

    /** Closes the next message dialog that shows, and hands back its text. */
    private static AtomicReference<String> closeNextMessage() {
        // The closer takes the first showing dialog, records the message of any JOptionPane in it,
        // disposes the dialog on the event thread and stops. After 200 rounds of 50 ms, about 10
        // seconds, it gives up and the reference stays null.
        AtomicReference<String> message = new AtomicReference<>();
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        for (Component c : all(((JDialog) w).getContentPane())) {
                            if (c instanceof JOptionPane) {
                                message.set(String.valueOf(((JOptionPane) c).getMessage()));
                            }
                        }
                        SwingUtilities.invokeLater(w::dispose);
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Daemon threads let a helper that never finds its dialog end with the JVM instead of
        // keeping it alive.
        closer.setDaemon(true);
        closer.start();
        return message;
    }

    /** Answers the next dialog that shows, on the event thread. */
    private static void answerNextDialog(java.util.function.Consumer<JDialog> answer) {
        // Works like closeNextMessage but passes the first showing dialog to answer on the event
        // thread instead of closing it.
        Thread answering = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(() -> answer.accept((JDialog) w));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answering.setDaemon(true);
        answering.start();
    }

    @Test
    void gridOfATypeGetsItsHandlersColumnsAndToolbar() throws Exception {
        this.repository.createNamedElement("Team", "Red");
        this.repository.createNamedElement("Team", "Blue");
        Grid grid = grid("Team");
        // Two teams give two rows, and the first handler of the column controller is the
        // IssueFieldRule.
        assertEquals(2, grid.getTable().getRowCount());
        assertTrue(grid.getColumnController().getHandlers()[0] instanceof IssueFieldRule);
        assertEquals("Red", grid.getTable().getModel().getValueAt(0, column(grid, "name")).toString());
        column(grid, "status");
        assertNotNull(button(grid.toolbar, "New"));
        assertNotNull(button(grid.toolbar, "Refresh"));
    }

    @Test
    void cellEditsKeepTextDatesAndCustomPropertiesAndReadOnlyFieldsRefuse() throws Exception {
        DiagramElement team = this.repository.createNamedElement("Team", "Red");
        Grid grid = grid("Team");
        TableModel model = grid.getTable().getModel();
        // The name edit goes through the repository's edit session, so a single undo restores the
        // old name.
        model.setValueAt("Green", 0, column(grid, "name"));
        assertEquals("Green", team.getName());
        this.repository.getEditSession().undo();
        assertEquals("Red", team.getName());
        // The createdAt column is read only.
        assertFalse(model.isCellEditable(0, column(grid, "createdAt")));

        DiagramElement task = this.repository.createNamedElement("PERTTask", "Build");
        // The custom properties are created up front through EditContext: a boolean, a date with
        // no value and a time.
        new EditContext(ModelFilter.ofElement(task), task).setTypedValue("approved", "true", ValueType.BOOLEAN, null, null);
        new EditContext(ModelFilter.ofElement(task), task).setTypedValue("due", null, ValueType.DATE, null, null);
        new EditContext(ModelFilter.ofElement(task), task).setTypedValue("at", "10:30:00", ValueType.TIME, null, null);
        Grid tasks = grid("PERTTask");
        // The grid shows exactly these four columns in this order, so indexes 0 to 3 below are
        // startDate, approved, due and at.
        SwingUtilities.invokeAndWait(() -> tasks.setColumns(new PropertyDescriptor[] {
                new PropertyDescriptor(ElementType.Property, "startDate", "Start"),
                new PropertyDescriptor(ElementType.CustomProperty, "approved", "Approved"),
                new PropertyDescriptor(ElementType.CustomProperty, "due", "Due"),
                new PropertyDescriptor(ElementType.CustomProperty, "at", "At") }));
        TableModel taskModel = tasks.getTable().getModel();
        // A Date written to startDate is stored as its milliseconds in text, "1000", and read back
        // as an equal Date.
        taskModel.setValueAt(new Date(1000), 0, 0);
        assertEquals("1000", PropertyAccess.getValue(task, "startDate"));
        assertEquals(new Date(1000), taskModel.getValueAt(0, 0));
        // Boolean text is stored in lower case, so "False" becomes "false".
        taskModel.setValueAt("False", 0, 1);
        assertEquals("false", PropertyAccess.getValue(task, "approved"));
        // A custom date is stored as the text DateFormats.formatDate gives for it.
        taskModel.setValueAt(new Date(0), 0, 2);
        assertEquals(app.util.DateFormats.formatDate(new Date(0)), PropertyAccess.getValue(task, "due"));
        // text that is no date or time keeps the custom date or time cell in editing, the date and time stay
        SwingUtilities.invokeAndWait(() -> {
            for (int column = 2; column <= 3; column++) {
                tasks.getTable().editCellAt(0, column);
                ((JTextField) tasks.getTable().getEditorComponent()).setText(column == 2 ? "2026-02-30" : "25:61:00");
                // An impossible date in column 2 and an impossible time in column 3 both make
                // stopCellEditing return false. The editor is then cancelled so that the next cell
                // can be edited and the stored values stay unchanged.
                assertFalse(tasks.getTable().getCellEditor().stopCellEditing());
                tasks.getTable().getCellEditor().cancelCellEditing();
            }
        });
        assertEquals(app.util.DateFormats.formatDate(new Date(0)), PropertyAccess.getValue(task, "due"));
        assertEquals("10:30:00", PropertyAccess.getValue(task, "at"));
    }

    @Test
    void webModelCellsTakeADateAndAReferenceThroughTheirFieldRules() throws Exception {
        DiagramElement sprint = this.repository.createNamedElement("Sprint", "S1");
        DiagramElement release = this.repository.createNamedElement("Release", "R1");
        Grid sprints = grid("Sprint");
        TableModel model = sprints.getTable().getModel();
        int start = column(sprints, "startDate");
        // Text that is no date is refused, so startDate stays null; a year-month-day date is kept
        // and shown as written.
        model.setValueAt("12345", 0, start);
        assertNull(PropertyAccess.getValue(sprint, "startDate"));
        model.setValueAt("2026-01-05", 0, start);
        assertEquals("2026-01-05", model.getValueAt(0, start).toString());
        SwingUtilities.invokeAndWait(() -> {
            sprints.getTable().editCellAt(0, start);
            ((JTextField) sprints.getTable().getEditorComponent()).setText("12345");
            // The same bad text typed into the cell editor keeps the editor from stopping.
            assertFalse(sprints.getTable().getCellEditor().stopCellEditing());
            sprints.getTable().getCellEditor().cancelCellEditing();
        });
        int releaseColumn = column(sprints, "release");
        assertTrue(model.isCellEditable(0, releaseColumn));
        // The release cell takes the element itself, stores it as the reference and shows the
        // release's name.
        model.setValueAt(release, 0, releaseColumn);
        assertEquals(release, PropertyAccess.getReference(sprint, "release"));
        assertEquals("R1", model.getValueAt(0, releaseColumn).toString());
        // a release's date is a calendar date as a sprint's are
        Grid releaseGrid = grid("Release");
        TableModel releases = releaseGrid.getTable().getModel();
        int releaseDate = column(releaseGrid, "releaseDate");
        assertTrue(releases.isCellEditable(0, releaseDate));
        releases.setValueAt("2026-03-02", 0, releaseDate);
        assertEquals("2026-03-02", releases.getValueAt(0, releaseDate).toString());
    }

    @Test
    void configureColumnAddsACustomPropertyEditedAsItsTypeAsks() throws Exception {
        DiagramElement task = this.repository.createNamedElement("PERTTask", "Build");
        DiagramElement checked = this.repository.createNamedElement("Stereotype", "Checked");
        // A stereotype with base type PERTTask carries a tagged value definition named approved of
        // type BOOLEAN, which sets the editor of the column added below.
        checked.setModelPropertyAsString("baseType", "PERTTask");
        DiagramElement values = this.repository.createElement("TaggedValueContainer");
        checked.setModelPropertyAsCompositeMetaModelElement("taggedValues", values);
        values.createChild("TaggedValueDefinition", "approved").setModelPropertyAsString("type", "BOOLEAN");
        Grid tasks = grid("PERTTask");
        // The answer is started before Configure Column is clicked. It fills the first two text
        // fields with the label and the property name, then presses OK.
        answerNextDialog(dialog -> {
            List<JTextField> fields = new ArrayList<>();
            for (Component c : all(dialog.getContentPane())) {
                if (c instanceof JTextField) {
                    fields.add((JTextField) c);
                }
            }
            fields.get(0).setText("Approved");
            fields.get(1).setText("approved");
            ((app.dialogs.StandardDialog) dialog.getContentPane()).getOkButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> button(tasks.toolbar, "Configure Column").doClick());
        int approved = column(tasks, "approved");
        assertEquals("Approved", tasks.getColumns().getProperties()[approved].getLabel());
        SwingUtilities.invokeAndWait(() -> {
            tasks.getTable().editCellAt(0, approved);
            // The BOOLEAN tagged value type gives the new column a combo box editor.
            assertTrue(tasks.getTable().getEditorComponent() instanceof javax.swing.JComboBox);
            tasks.getTable().getCellEditor().cancelCellEditing();
        });
        // As with the other custom booleans, "True" is stored as "true".
        tasks.getTable().getModel().setValueAt("True", 0, approved);
        assertEquals("true", PropertyAccess.getValue(task, "approved"));
    }

    @Test
    void fieldRulesKeepValidValuesAndRefuseInvalidOnesWithTheirMessage() throws Exception {
        DiagramElement team = this.repository.createNamedElement("Team", "Red");
        Grid teams = grid("Team");
        // The closer is started before the edit so that the rule's message is caught and closed. A
        // blank name is refused and the old name stays.
        AtomicReference<String> message = closeNextMessage();
        teams.getTable().getModel().setValueAt(" ", 0, column(teams, "name"));
        assertEquals("Red", team.getName());
        assertEquals("The name cannot be empty.", message.get());

        DiagramElement sprint = this.repository.createNamedElement("Sprint", "S1");
        Grid sprints = grid("Sprint");
        closeNextMessage();
        // Text that is not a valid status is refused and leaves status unset, while "2" is
        // accepted and stored as text.
        sprints.getTable().getModel().setValueAt("soon", 0, column(sprints, "status"));
        assertNull(PropertyAccess.getValue(sprint, "status"));
        sprints.getTable().getModel().setValueAt("2", 0, column(sprints, "status"));
        assertEquals("2", PropertyAccess.getValue(sprint, "status"));

        DiagramElement member = this.repository.createNamedElement("Member", "Ann");
        Grid members = grid("Member");
        message = closeNextMessage();
        // The email rule refuses text that is not an address, with its own message, and keeps a
        // valid address.
        members.getTable().getModel().setValueAt("not an address", 0, column(members, "email"));
        assertEquals("The email address is not valid.", message.get());
        members.getTable().getModel().setValueAt("ann@example.org", 0, column(members, "email"));
        assertEquals("ann@example.org", PropertyAccess.getValue(member, "email"));

        DiagramElement story = this.repository.createNamedElement("UserStory", "Log in");
        Grid stories = grid("UserStory");
        closeNextMessage();
        // A negative day count is refused and days stays unset. The backlog cell takes
        // BooleanChoices.YES and stores Boolean.TRUE.
        stories.getTable().getModel().setValueAt("-2", 0, column(stories, "days"));
        assertNull(PropertyAccess.getValue(story, "days"));
        stories.getTable().getModel().setValueAt(app.datatable.BooleanChoices.YES, 0, column(stories, "backlog"));
        assertEquals(Boolean.TRUE, story.getModelPropertyAsBoolean("backlog"));

        this.repository.createNamedElement("TeamMember", "Ann in Red");
        Grid teamMembers = grid("TeamMember");
        // With only team and role shown, column 0 is team, which cannot be edited, and column 1 is
        // role, which can.
        SwingUtilities.invokeAndWait(() -> teamMembers.setColumns(new PropertyDescriptor[] {
                new PropertyDescriptor(ElementType.Property, "team", "Team"), new PropertyDescriptor(ElementType.Property, "role", "Role") }));
        assertFalse(teamMembers.getTable().getModel().isCellEditable(0, 0));
        assertTrue(teamMembers.getTable().getModel().isCellEditable(0, 1));
    }

    @Test
    void newMemberGetsTheNameAndEmailOfTheCreateMemberDialog() throws Exception {
        this.repository.createNamedElement("Member", "Ann");
        Grid members = grid("Member");
        SwingUtilities.invokeAndWait(() -> members.getTable().setRowSelectionInterval(0, 0));
        // Waits for the dialog titled Create Member, types a name and an email into its first two
        // text fields and presses its default button. It is started before New is clicked.
        Thread filler = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && "Create Member".equals(((JDialog) w).getTitle())) {
                        JDialog dialog = (JDialog) w;
                        SwingUtilities.invokeLater(() -> {
                            List<JTextField> fields = new ArrayList<>();
                            for (Component c : all(dialog.getContentPane())) {
                                if (c instanceof JTextField) {
                                    fields.add((JTextField) c);
                                }
                            }
                            fields.get(0).setText("Bob");
                            fields.get(1).setText("bob@example.org");
                            dialog.getRootPane().getDefaultButton().doClick();
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        filler.setDaemon(true);
        filler.start();
        SwingUtilities.invokeAndWait(() -> button(members.toolbar, "New").doClick());
        // The new member is the second Member in the repository, holds both values from the
        // dialog, and appears as a second grid row.
        DiagramElement[] all = this.repository.findElements("Member");
        assertEquals(2, all.length);
        assertEquals("Bob", all[1].getName());
        assertEquals("bob@example.org", PropertyAccess.getValue(all[1], "email"));
        assertEquals(2, members.getTable().getRowCount());
    }

    @Test
    void backlogGridDrawsTagsInTheirCellsAndDisablesModelCommandsForStories() throws Exception {
        DiagramElement story = this.repository.createNamedElement("UserStory", "Log in");
        Grid stories = grid("UserStory");
        // Renderers belong to view columns, so the model index is converted to the view index
        // first.
        int tags = stories.getTable().convertColumnIndexToView(column(stories, "tags"));
        assertEquals("BacklogCellRenderer", stories.getTable().getColumnModel().getColumn(tags).getCellRenderer().getClass().getSimpleName());
        // The toolbar holds OpenSpec, ShowView and Visualize items. contributeActions for a story
        // disables OpenSpec and ShowView, and the team grid then enables OpenSpec again on the
        // same toolbar.
        app.commands.ToolbarBuilder toolbar = new app.commands.ToolbarBuilder();
        for (String id : new String[] { "OpenSpec", "ShowView", "Visualize" }) {
            toolbar.addItem(id, new javax.swing.JButton(id), false, "Grid");
        }
        stories.getColumnController().contributeActions(toolbar, new DiagramElement[] { story });
        assertFalse(toolbar.getItem("OpenSpec").isEnabled());
        assertFalse(toolbar.getItem("ShowView").isEnabled());
        DiagramElement team = this.repository.createNamedElement("Team", "Red");
        grid("Team").getColumnController().contributeActions(toolbar, new DiagramElement[] { team });
        assertTrue(toolbar.getItem("OpenSpec").isEnabled());

        // a story is tagged in its tags cell; its references have a column of their own
        DiagramElement tag = this.repository.createNamedElement("Tag", "urgent");
        TableModel model = stories.getTable().getModel();
        assertTrue(model.isCellEditable(0, column(stories, "tags")));
        // The tags cell takes an array of Tag elements and shows their names.
        model.setValueAt(new DiagramElement[] { tag }, 0, column(stories, "tags"));
        assertEquals("urgent", model.getValueAt(0, column(stories, "tags")).toString());
        // the tagged cell paints in the colour of the tag made in the project file (Sync > New Tag)
        // after it was first drawn
        java.io.File file = java.io.File.createTempFile("backlog", ".vpp");
        file.deleteOnExit();
        this.repository.saveAs(file);
        // The renderer is prepared once before the tag is submitted and again after it. The second
        // result paints the first child component with the colour of the submitted ProjectTag,
        // 0x3366ff.
        stories.getTable().prepareRenderer(stories.getTable().getCellRenderer(0, tags), 0, tags);
        app.sync.SyncQueue queue = app.sync.SyncJobs.queue(null, this.repository);
        queue.submit(new app.tags.ProjectTag("urgent", null, 0x3366ff, 0), app.sync.SyncRequest.open(queue));
        Container cell = (Container) stories.getTable().prepareRenderer(stories.getTable().getCellRenderer(0, tags), 0, tags);
        assertEquals(new java.awt.Color(0x3366ff), cell.getComponent(0).getBackground());
        column(stories, "references");
        // Model Element Grid of use cases and stories: their model commands show beside the stories
        app.bridge.AppContext context = new app.bridge.AppContext();
        context.newProject();
        answerNextDialog(dialog -> {
            for (Component c : all(dialog.getContentPane())) {
                if (c instanceof javax.swing.JComboBox) {
                    ((javax.swing.JComboBox<?>) c).getEditor().setItem("UseCase, UserStory");
                }
            }
            button(dialog.getContentPane(), "OK").doClick();
        });
        AtomicReference<Grid> mixed = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> mixed.set(Grid.choose(context.getProjectContext(), context.getCurrentProject(), null)));
        // The two type names give two filters, and the toolbar gains Open Specification and Show
        // View. The main frame is disposed afterwards.
        assertEquals(2, mixed.get().getFilters().length);
        assertNotNull(button(mixed.get().toolbar, "Open Specification"));
        assertNotNull(button(mixed.get().toolbar, "Show View"));
        context.getMainFrame().dispose();
    }

    @Test
    void businessRuleGridOpensTheRuleEditorFromItsButtonAndMenu() throws Exception {
        DiagramElement rule = this.repository.createNamedElement("BusinessRule", "Credit limit");
        Grid rules = grid("BusinessRule");
        SwingUtilities.invokeAndWait(() -> rules.getTable().setRowSelectionInterval(0, 0));
        AbstractButton open = null;
        // The toolbar button is found by its action's short description, since its text is not
        // matched.
        for (Component c : all(rules.toolbar)) {
            if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null
                    && "Open Rule Editor".equals(((AbstractButton) c).getAction().getValue(javax.swing.Action.SHORT_DESCRIPTION))) {
                open = (AbstractButton) c;
            }
        }
        assertNotNull(open);
        assertTrue(open.isEnabled());
        JPopupMenu menu = new JPopupMenu();
        // addSelectionMenu fills the popup for the selected rule, and the item is looked up by its
        // text.
        rules.getColumnController().addSelectionMenu(menu, new DiagramElement[] { rule }, new MenuGroup(menu));
        JMenuItem item = null;
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && "Open Rule Editor".equals(((JMenuItem) c).getText())) {
                item = (JMenuItem) c;
            }
        }
        assertNotNull(item);
        // Waits for a dialog whose title starts with Rule Editor, then, on the event thread, types
        // the rule text into its text area and presses OK.
        Thread typer = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("Rule Editor")) {
                        SwingUtilities.invokeLater(() -> {
                            for (Component c : all(((JDialog) w).getContentPane())) {
                                if (c instanceof JTextArea) {
                                    ((JTextArea) c).setText("Orders above the limit need approval.");
                                }
                                if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText())) {
                                    ((AbstractButton) c).doClick();
                                }
                            }
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        typer.setDaemon(true);
        typer.start();
        JMenuItem menuItem = item;
        SwingUtilities.invokeAndWait(menuItem::doClick);
        // Going through the menu item, the editor's OK writes the text to ruleText, and the grid
        // shows it as a RuleTextValue with the same text.
        assertEquals("Orders above the limit need approval.", rule.getModelPropertyAsString("ruleText"));
        Object shown = rules.getTable().getModel().getValueAt(0, column(rules, "ruleText"));
        assertTrue(shown instanceof app.view.RuleTextValue);
        assertEquals("Orders above the limit need approval.", shown.toString());
    }
}
