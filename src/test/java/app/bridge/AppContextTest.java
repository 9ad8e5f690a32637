/*
 * Drives the application context end to end: it makes a new project, builds diagrams through an
 * edit session, and checks that the project tree, diagram tabs, inspector table, undo and redo,
 * saving and reopening stay in step with the model. Each test creates its own AppContext, and the
 * AfterEach hook disposes that context's main window. Helpers walk the Swing component tree to
 * find a list, button or table, answer the New Element dialog by polling for it, and read the text
 * the tree renderer draws for an element.
 */
package app.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.database.DatabaseSession;
import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

/** The modelling application's jobs from its window: start, tree, diagram tabs, edits, save and open. */
class AppContextTest {
    @TempDir
    Path dir;

    private AppContext context;

    @AfterEach
    void close() {
        // A test may fail before creating a context, hence the null check.
        if (this.context != null) {
            this.context.getMainFrame().dispose();
        }
    }

    /**
     * The root's children are the project's top-level elements, so its child count tracks the
     * diagrams created.
     */
    private TreeNode treeRoot() {
        JTree tree = this.context.getProjectContext().getTreePane().getTree();
        return (TreeNode) tree.getModel().getRoot();
    }

    /** Creates a diagram with two shapes in one transaction, as the window's creation menu does. */
    private DiagramElement createDiagram(ModelRepository project) {
        // Begin and commit bracket all changes as one transaction, so a single undo removes the
        // diagram and both shapes; commit sits in finally so the session is closed even if
        // creation throws.
        EditSession session = project.getEditSession();
        session.begin();
        try {
            DiagramElement diagram = project.createElement("ClassDiagram");
            diagram.setName("Orders");
            diagram.createChild("Actor").setName("Clerk");
            DiagramElement useCase = diagram.createChild("UseCase");
            useCase.setName("Ship");
            useCase.setModelPropertyAsString("documentation", "ships the order");
            return diagram;
        } finally {
            session.commit();
        }
    }

    @Test
    void startsWithNewEmptyProjectAndOpensDiagramInTab() {
        this.context = new AppContext();
        // Registers this context as the application in the shared ServiceLocator before any
        // project exists.
        app.services.ServiceLocator.getInstance().setApplication(this.context);
        this.context.newProject();
        assertTrue(this.context.hasProject());
        assertEquals(0, this.treeRoot().getChildCount());

        DiagramElement diagram = this.createDiagram(this.context.getCurrentProject());
        // The tree shows the diagram at the root with its two shapes as children.
        assertEquals(1, this.treeRoot().getChildCount());
        assertEquals(2, this.treeRoot().getChildAt(0).getChildCount());

        this.context.open(diagram);
        TabManager tabs = this.context.getMainFrame().getTabManager();
        assertEquals(1, tabs.getTabCount());
        assertEquals("Orders", tabs.getTitleAt(0));
        // Each tab holds a scroll pane whose view is the canvas of the diagram.
        DiagramCanvas canvas = (DiagramCanvas) ((JScrollPane) tabs.getComponentAt(0)).getViewport().getView();
        assertSame(diagram, canvas.getDiagram());
        // Opening an already open diagram reuses its tab rather than adding another.
        this.context.open(diagram);
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    void undoAndRedoOfCreationReachTheTreeAndCloseTheDiagramTab() {
        this.context = new AppContext();
        this.context.newProject();
        ModelRepository project = this.context.getCurrentProject();
        DiagramElement diagram = this.createDiagram(project);
        this.context.open(diagram);

        // One undo reverses the whole creation transaction: the tree empties, the open tab closes
        // and the diagram leaves the repository.
        project.undo();
        assertEquals(0, this.treeRoot().getChildCount());
        assertEquals(0, this.context.getMainFrame().getTabManager().getTabCount());
        assertNull(project.findById(diagram.getId()));

        // Redo restores the diagram and both shapes in the tree.
        project.redo();
        assertEquals(1, this.treeRoot().getChildCount());
        assertEquals(2, this.treeRoot().getChildAt(0).getChildCount());
    }

    @Test
    void aChangeOnAWorkerThreadRefreshesTheTreeOnTheEventThread() throws Exception {
        this.context = new AppContext();
        this.context.newProject();
        java.util.List<Boolean> onEventThread = new java.util.ArrayList<Boolean>();
        // The listener records, for each replacement of the tree model, whether it ran on the
        // event thread.
        this.context.getProjectContext().getTreePane().getTree().addPropertyChangeListener(JTree.TREE_MODEL_PROPERTY,
                e -> onEventThread.add(javax.swing.SwingUtilities.isEventDispatchThread()));
        Thread worker = new Thread(() -> this.createDiagram(this.context.getCurrentProject()));
        worker.start();
        // After join the refresh must already have happened, since nothing waits for the event
        // thread afterwards.
        worker.join();
        assertFalse(onEventThread.isEmpty());
        // At least one refresh happened and none ran off the event thread.
        assertFalse(onEventThread.contains(false));
        assertEquals(1, this.treeRoot().getChildCount());
    }

    @Test
    void selectedElementStaysSelectedWhenAnEditRebuildsTheTree() {
        this.context = new AppContext();
        this.context.newProject();
        ModelRepository project = this.context.getCurrentProject();
        DiagramElement diagram = this.createDiagram(project);
        // Children keep creation order, so index 0 is the Clerk actor.
        DiagramElement clerk = diagram.toChildrenArray()[0];
        app.tree.TreePane tree = this.context.getProjectContext().getTreePane();
        tree.select(new DiagramElement[] { clerk });

        EditSession session = project.getEditSession();
        session.begin();
        clerk.createChild("Actor").setName("Helper");
        session.commit();
        // Adding a child rebuilds the tree, and the same element must still be selected
        // afterwards.
        assertSame(clerk, tree.getSelectedElement());
    }

    @Test
    void savedProjectOpensFromTheCommandLineAndInTheInspector() throws Exception {
        this.context = new AppContext();
        this.context.newProject();
        this.createDiagram(this.context.getCurrentProject());
        File file = this.dir.resolve("orders.vpp").toFile();
        this.context.getCurrentProject().saveAs(file);
        // The first window is disposed before a second context opens the saved file.
        this.context.getMainFrame().dispose();

        this.context = new AppContext();
        // Opens by path as a command-line start does; true reports success.
        assertTrue(this.context.openProject(file.getPath(), false, false, null));
        ModelRepository opened = this.context.getCurrentProject();
        assertEquals(file, opened.getFile());
        DiagramElement diagram = opened.getRootElements()[0];
        assertEquals("Orders", diagram.getName());
        DiagramElement[] shapes = diagram.toChildrenArray();
        assertEquals("Clerk", shapes[0].getName());
        assertEquals("ships the order", shapes[1].getModelPropertyAsString("documentation"));
        assertEquals(1, this.treeRoot().getChildCount());

        DatabaseSession session = DatabaseSession.open(file, true, false);
        try {
            // One revision was written, with three entries, matching the three elements created.
            assertEquals(1, session.getRevisions().getAll().length);
            assertEquals(3, session.getEntries().getByRevision(session.getRevisions().getLatest().getId()).length);
        } finally {
            session.close();
        }
    }

    @Test
    void unreadableFileKeepsTheCurrentProject() throws Exception {
        this.context = new AppContext();
        this.context.newProject();
        ModelRepository before = this.context.getCurrentProject();
        File missing = this.dir.resolve("missing.vpp").toFile();
        // Opening a missing file fails, keeps the current project and does not create the file.
        assertFalse(this.context.openProject(missing.getPath(), false, false, null));
        assertSame(before, this.context.getCurrentProject());
        assertFalse(missing.exists());
    }

    /** The first component of the class (a button with the text, where given) in the container, depth first. */
    private static <T> T find(java.awt.Container container, Class<T> type, String text) {
        for (java.awt.Component child : container.getComponents()) {
            // The cast to AbstractButton happens only when text is given, so a text may be passed
            // only with a button type.
            if (type.isInstance(child) && (text == null || text.equals(((javax.swing.AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            // Each container child is searched through before the next sibling is looked at.
            if (child instanceof java.awt.Container) {
                T found = find((java.awt.Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the New Element dialog of the window with the type and OK, as a user would. */
    private static void chooseInDialog(String type) throws Exception {
        // Polls every 50 ms, up to 100 rounds, then selects the type in the dialog's list and
        // clicks OK on the event thread.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                // Any showing dialog is taken as the New Element dialog.
                if (window instanceof javax.swing.JDialog && window.isShowing()) {
                    javax.swing.SwingUtilities.invokeAndWait(() -> {
                        find(window, javax.swing.JList.class, null).setSelectedValue(type, true);
                        find(window, javax.swing.JButton.class, "OK").doClick();
                    });
                    return;
                }
            }
        }
        throw new AssertionError("no dialog");
    }

    @Test
    void newElementCreatesEachTypeThatTheMenusActOn() throws Exception {
        this.context = new AppContext();
        // The project is created on the event thread, as the window's menus would create it.
        javax.swing.SwingUtilities.invokeAndWait(() -> this.context.newProject());
        // Each pair is a type to create and the class expected for it, null skipping the class
        // check; for example TmTaskPool is expected as app.datatable.Milestone.
        String[][] types = { { "ElementSpec", "app.datatable.ElementSpec" }, { "ModelClass", "app.datatable.ModelClass" },
                { "TransformSetting", "app.datatable.TransformSetting" }, { "AlvoTorBusinessActor", null },
                { "UserTask", "app.datatable.UserTask" }, { "TmTaskPool", "app.datatable.Milestone" },
                { "ETLTable", "app.datatable.TableElement" }, { "StepDiagram", "app.etl.StepDiagram" } };
        app.services.ServiceLocator.getInstance().setApplication(this.context);
        for (String[] type : types) {
            // createElement waits on the dialog, so it is queued on the event thread; a type name
            // ending in Diagram is passed as a diagram.
            javax.swing.SwingUtilities.invokeLater(() -> this.context.createElement(null, type[0].endsWith("Diagram")));
            chooseInDialog(type[0]);
            DiagramElement[] all = this.context.getCurrentProject().findElements(type[0]);
            // Creation completes after the dialog closes, so the lookup is retried up to 40 times
            // at 50 ms.
            for (int i = 0; i < 40 && all.length == 0; i++) {
                Thread.sleep(50);
                all = this.context.getCurrentProject().findElements(type[0]);
            }
            // The type name serves as the failure message.
            assertEquals(1, all.length, type[0]);
            if (type[1] != null) {
                assertEquals(type[1], all[0].getClass().getName());
            }
        }
        // a tagged value made under an element is one of the element's tagged values
        DiagramElement spec = this.context.getCurrentProject().findElements("ElementSpec")[0];
        // Passing the spec as parent places the new TaggedValue under it.
        javax.swing.SwingUtilities.invokeLater(() -> this.context.createElement(spec, false));
        chooseInDialog("TaggedValue");
        // Flushes the event queue so the creation has completed before the check.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, model.view.ModelFactory.getInstance().createNode(spec).getTaggedValues().length);
    }

    /** The text the tree shows for the element. */
    private String treeText(DiagramElement element) {
        // Only rows currently visible are searched, so the element's parents must be expanded;
        // null means it is not shown.
        JTree tree = this.context.getProjectContext().getTreePane().getTree();
        for (int row = 0; row < tree.getRowCount(); row++) {
            Object node = tree.getPathForRow(row).getLastPathComponent();
            if (((javax.swing.tree.DefaultMutableTreeNode) node).getUserObject() == element) {
                // The renderer is asked for the node as unselected, collapsed, a leaf and without
                // focus, and its label text is what the tree shows.
                return ((javax.swing.JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false,
                        false, true, row, false)).getText();
            }
        }
        return null;
    }

    @Test
    void treeAndInspectorShowTheNamesOfConnectorsAndReferences() throws Exception {
        this.context = new AppContext();
        this.context.newProject();
        ModelRepository project = this.context.getCurrentProject();
        DiagramElement diagram = this.createDiagram(project);
        DiagramElement[] shapes = diagram.toChildrenArray();
        // The association joins Clerk and Ship through a canvas over the diagram.
        DiagramElement association = new DiagramCanvas(diagram).connect("Association", shapes[0], shapes[1]);
        new metamodel.StereotypeCollection(shapes[1]).ensureHasStereotype("Primary", project);
        // One baggage element named Risk and one with an empty name.
        DiagramElement risk = erd.convert.BaggageJobs.create(project, null, "Risk", "", null);
        DiagramElement untyped = erd.convert.BaggageJobs.create(project, null, "", "", null);
        JTree tree = this.context.getProjectContext().getTreePane().getTree();
        // Expanding adds rows below, and the bound is re-read each round, so nested rows are
        // reached too.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }

        assertEquals("Association", this.treeText(association));
        assertEquals("Risk", this.treeText(risk));
        // An unnamed element shows by its type, here Baggage, while a named actor shows its name
        // followed by its type in brackets.
        assertEquals("Baggage", this.treeText(untyped));
        assertEquals("Clerk [Actor]", this.treeText(shapes[0]));

        this.context.getProjectContext().getTreePane().select(new DiagramElement[] { shapes[1] });
        // The first table found in the main window is taken as the inspector.
        javax.swing.JTable inspector = find(this.context.getMainFrame(), javax.swing.JTable.class, null);
        java.util.Map<Object, Object> rows = new java.util.HashMap<Object, Object>();
        // Column 0 holds the property name and column 1 its value.
        for (int row = 0; row < inspector.getRowCount(); row++) {
            rows.put(inspector.getValueAt(row, 0), inspector.getValueAt(row, 1));
        }
        assertEquals("Ship", rows.get("name"));
        // The stereotype appears among the values; the row map is printed on failure.
        assertTrue(rows.containsValue("Primary"), rows.toString());
    }

    @Test
    void theInspectorEditsNameDocumentationAndPropertiesEachOneUndoStepKeptOnSave() throws Exception {
        this.context = InspectorPane.start();
        ModelRepository project = this.context.getCurrentProject();
        DiagramElement diagram = this.createDiagram(project);
        DiagramElement[] shapes = diagram.toChildrenArray();
        InspectorPane.set(this.context, diagram, "name", "Shipping");
        InspectorPane.set(this.context, shapes[0], "documentation", "buys");
        // A reference property is set by the target's id and read back as the element itself.
        InspectorPane.set(this.context, shapes[1], "baseUseCase", shapes[0].getId());
        InspectorPane.set(this.context, shapes[1], "status", "open");
        assertEquals("Shipping", diagram.getName());
        assertEquals("buys", shapes[0].getModelPropertyAsString("documentation"));
        assertSame(shapes[0], shapes[1].getModelPropertyAsMetaModelElement("baseUseCase"));
        assertEquals("Clerk [Actor]", this.treeText(shapes[0]));
        // an element without a name shows by its type
        InspectorPane.set(this.context, shapes[0], "name", "");
        assertEquals("Actor", this.treeText(shapes[0]));

        // Each set is one undo step: the first undo restores the name Clerk, the second clears
        // status, and redo puts status back.
        project.undo();
        assertEquals("Clerk", shapes[0].getName());
        project.undo();
        assertNull(shapes[1].getModelPropertyAsString("status"));
        project.redo();
        File file = this.dir.resolve("shipping.vpp").toFile();
        project.saveAs(file);
        // Reopened from disk, the name, documentation, redone status and reference all survive,
        // the reference resolving to the reopened Clerk.
        ModelRepository opened = ModelRepository.open(file);
        DiagramElement[] saved = opened.findById(diagram.getId()).toChildrenArray();
        assertEquals("Shipping", opened.findById(diagram.getId()).getName());
        assertEquals("buys", saved[0].getModelPropertyAsString("documentation"));
        assertSame(saved[0], saved[1].getModelPropertyAsMetaModelElement("baseUseCase"));
        assertEquals("open", saved[1].getModelPropertyAsString("status"));
    }
}
