/*
 * Builds and wires the panes of the main window. The constructor makes the tree, diagram pane and
 * inspector table, stacks the tree above the inspector and puts them to the left of the frame's
 * tab manager. Selecting in the tree calls showProperties, which refills the inspector's rows.
 * Values typed there reach edit through the table model's setValueAt; edit checks the licence
 * rules and writes the property inside an edit session. The task-manager methods build a new
 * TaskService on each call and show tasks in one shared TaskView.
 */
package app.bridge;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.diagram.DiagramPane;
import app.model.ModelRepository;
import app.tree.TreePane;

/**
 * The panes of the main window for the current project: the model tree (the navigator), the
 * diagram pane, and the inspector, which lists and edits the selected element's properties.
 */
public class ProjectContext {
    private final MainFrame mainFrame;
    private final TreePane treePane;
    private final DiagramPane diagramPane;
    /** The element the inspector shows, or null. */
    private DiagramElement shown;
    /**
     * The inspector's rows: id and type, then name, documentation and the named properties, whose
     * values are edited as text, and a last row where a new property is given its name and value.
     */
    private final DefaultTableModel inspectorModel = new DefaultTableModel(new Object[]{"Property", "Value"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            if (column == 0) {
                // In the name column only the blank last row is editable, so a new property's name
                // can be typed there while existing names stay fixed.
                return row == getRowCount() - 1;
            }
            app.datatable.ModelProperty property = shown.getModelPropertyByName((String) getValueAt(row, 0));
            // Rows 0 and 1 (id and type) are always read-only; a later row is editable only when
            // its named property is a string or element property.
            return row > 1 && (property instanceof app.datatable.StringModelProperty || property instanceof app.datatable.ElementModelProperty);
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            String name = (String) getValueAt(row, 0);
            // Typing a name only changes the table cell; nothing reaches the element until a value
            // is entered in that row.
            if (column == 0) {
                super.setValueAt(value, row, column);
            } else if (!name.isEmpty() && !value.equals(java.util.Objects.toString(getValueAt(row, 1), ""))) {
                edit(shown, name, (String) value);
            }
        }
    };
    private final JPanel inspector = new JPanel(new BorderLayout());
    private final JSplitPane navigatorSplit;
    private final app.browser2.TaskView taskView = new app.browser2.TaskView();

    ProjectContext(MainFrame mainFrame, TreePane.Actions actions) {
        this.mainFrame = mainFrame;
        this.treePane = new TreePane(actions);
        this.diagramPane = new DiagramPane(mainFrame.getTabManager());
        JTable table = new JTable(this.inspectorModel);
        table.setCellSelectionEnabled(true);
        this.inspector.add(new JScrollPane(table), BorderLayout.CENTER);
        this.inspector.setVisible(false);
        JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.treePane, this.inspector);
        // The tree gets 70% of any extra height, the inspector the rest.
        left.setResizeWeight(0.7);
        this.navigatorSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, mainFrame.getTabManager());
        this.navigatorSplit.setDividerLocation(260);
        // Every change of selection refills the inspector; a null selection empties it.
        this.treePane.getTree().addTreeSelectionListener(e -> this.showProperties(this.treePane.getSelectedElement()));
        mainFrame.getContentPane().add(this.navigatorSplit, BorderLayout.CENTER);
    }

    public MainFrame getMainFrame() {
        return this.mainFrame;
    }

    public TreePane getTreePane() {
        return this.treePane;
    }

    public DiagramPane getDiagramPane() {
        return this.diagramPane;
    }

    /** Shows the project's model in the tree, and closes the diagrams of the project before. */
    void setProject(ModelRepository repository) {
        // Diagrams of the old model are closed before the tree gets the new repository. The
        // inspector is then emptied so it no longer refers to an element of the old model.
        this.diagramPane.closeAll();
        this.treePane.setRepository(repository);
        this.showProperties(null);
    }

    public void openNavigator() {
        this.setNavigatorVisible(true);
    }

    public void closeNavigator() {
        this.setNavigatorVisible(false);
    }

    private void setNavigatorVisible(boolean visible) {
        this.navigatorSplit.getLeftComponent().setVisible(visible);
        // Resetting the divider to preferred sizes lets the split follow the left side's new
        // visibility.
        this.navigatorSplit.resetToPreferredSizes();
        this.navigatorSplit.revalidate();
    }

    public void openInspector() {
        this.inspector.setVisible(true);
        this.inspector.getParent().revalidate();
        ((JSplitPane) this.inspector.getParent()).resetToPreferredSizes();
    }

    public void closeInspector() {
        this.inspector.setVisible(false);
        this.inspector.getParent().revalidate();
    }

    public boolean isInspectorOpen() {
        return this.inspector.isVisible();
    }

    /**
     * The text of a property in the inspector: the names of the elements it refers to (their ids
     * where they are not loaded), else its value as text.
     */
    private String propertyText(DiagramElement element, String name) {
        // A property that holds several references is shown as a comma-separated list, for example
        // "Order, x7" when the element x7 is not loaded.
        app.datatable.MetaElementCollection collection = element.getModelPropertyAsMetaModelElementCollection(name, false);
        if (collection != null) {
            StringBuilder names = new StringBuilder();
            for (app.datatable.MetaModelID id : collection.toMetaModelIDArray()) {
                // The separator is added only once the builder already holds a name, so no comma
                // leads the list.
                names.append(names.length() == 0 ? "" : ", ")
                        .append(id.getMetaModelElement() != null ? String.valueOf(id.getMetaModelElement()) : id.getId());
            }
            return names.toString();
        }
        app.datatable.MetaModelElement referred = element.getModelPropertyAsMetaModelElement(name);
        // A single reference is shown through the element's toString; otherwise the plain string
        // value is shown.
        return referred != null ? String.valueOf(referred) : element.getModelPropertyAsString(name);
    }

    /** Lists the element's id, type, name, documentation and named properties in the inspector. */
    void showProperties(DiagramElement element) {
        this.shown = element;
        this.inspectorModel.setRowCount(0);
        if (element == null) {
            return;
        }
        // The fixed order (id row 0, type row 1, name row 2, documentation row 3) is what the row
        // > 1 rule in isCellEditable depends on.
        this.inspectorModel.addRow(new Object[]{"id", element.getId()});
        this.inspectorModel.addRow(new Object[]{"type", element.getModelType()});
        this.inspectorModel.addRow(new Object[]{"name", element.getName()});
        this.inspectorModel.addRow(new Object[]{"documentation", element.getModelPropertyAsString("documentation")});
        if (element instanceof ModelElement) {
            for (String name : ((ModelElement) element).getPropertyNames()) {
                // Documentation already has its own row, so it is not listed twice.
                if (!"documentation".equals(name)) {
                    this.inspectorModel.addRow(new Object[]{name, this.propertyText(element, name)});
                }
            }
        }
        // The blank row is where a new property is named; it is always the last row, as
        // isCellEditable expects.
        this.inspectorModel.addRow(new Object[]{"", ""});
    }

    /**
     * Sets the element's property to the text in one undoable step. A property that refers to an
     * element, or has no value yet, takes the id of an element as a reference to it; a text
     * property takes the text (none when empty). An element that may not be edited unlicensed is
     * refused (LicenseGuard.checkEditable), and so is one with such an element under it where the
     * property is one that the licence check reads: the lock flag, a process's type, stereotype or level.
     */
    private void edit(DiagramElement element, String name, String text) {
        if (!(java.util.Arrays.asList(app.architecture.LicenseGuard.LICENSE_PROPERTY, "processType", "stereotype", "level").contains(name)
                ? app.architecture.LicenseGuard.checkDeletable(this.mainFrame, element)
                : app.architecture.LicenseGuard.checkEditable(this.mainFrame, element))) {
            // When the check refuses, the element is left unchanged.
            return;
        }
        // The text is always looked up as an id in the element's own repository, whatever kind of
        // property is being edited.
        DiagramElement target = element.getModelRepository().findById(text);
        app.datatable.ModelProperty property = element.getModelPropertyByName(name);
        // Example: for a property with no value yet, text that matches an element's id becomes a
        // reference to that element. For an element property, text that matches no id is dropped
        // on the next line without any change.
        boolean reference = property instanceof app.datatable.ElementModelProperty || target != null && property.getValue() == null;
        if (reference && target == null) {
            return;
        }
        app.edit.EditSession session = element.getModelRepository().getEditSession();
        session.begin();
        try {
            if (reference) {
                element.setModelPropertyAsMetaModelElement(name, target);
            } else {
                element.setModelPropertyAsString(name, text.isEmpty() ? null : text);
            }
        } finally {
            // The session is committed in finally, so it closes even when a setter throws; the
            // exception still propagates.
            session.commit();
        }
    }

    /** The team server's task manager, at the address of the "TeamServerUrl" setting. */
    public app.service.TaskService getTaskService() {
        // Built anew on every call, so each listing below contacts the server again.
        return new app.service.TaskService(app.teamwork.ServerUrls.resolve(null));
    }

    /** The account the task manager is read as: the "TeamServerUser" setting, else the user's name. */
    public String getAccount() {
        String account = app.support.Settings.getString("TeamServerUser");
        return account != null ? account : System.getProperty("user.name");
    }

    /** The task manager's tags; none when the server cannot be reached. */
    public java.util.List<com.vp.task.model.TWKTagLookup> getTags() {
        try {
            return this.getTaskService().listTags();
        } catch (app.service.ServiceException e) {
            app.support.ErrorLogger.log(e);
            // The failure is logged and an empty, modifiable list is answered, so callers see an
            // unreachable server as no tags.
            return new java.util.ArrayList<>();
        }
    }

    /** The tag with the given id, or null. */
    public com.vp.task.model.TWKTagLookup getTag(int id) {
        // Each lookup fetches the whole list again; an unknown id and an unreachable server both
        // give null.
        return this.getTags().stream().filter(t -> t.getId() == id).findFirst().orElse(null);
    }

    /** The milestones of every task-manager project; none when the server cannot be reached. */
    public java.util.List<com.vp.task.model.TWKMilestoneLookup> getMilestones() {
        try {
            return this.getTaskService().listMilestones();
        } catch (app.service.ServiceException e) {
            app.support.ErrorLogger.log(e);
            return new java.util.ArrayList<>();
        }
    }

    /** The milestone with the given id, or null. */
    public com.vp.task.model.TWKMilestoneLookup getMilestone(int id) {
        // Like getTag: the whole list is fetched on each call, and a failure gives null.
        return this.getMilestones().stream().filter(m -> m.getId() == id).findFirst().orElse(null);
    }

    /** The task manager's projects; none when the server cannot be reached. */
    public com.vp.task.model.TWKProjectLookup[] getProjects() {
        try {
            return this.getTaskService().listProjects().toArray(new com.vp.task.model.TWKProjectLookup[0]);
        } catch (app.service.ServiceException e) {
            app.support.ErrorLogger.log(e);
            return new com.vp.task.model.TWKProjectLookup[0];
        }
    }

    /** The task-manager project with the given id, or null. */
    public com.vp.task.model.TWKProjectLookup getProject(int id) {
        // Fetches every project on each call; no match or no server gives null.
        return java.util.Arrays.stream(this.getProjects()).filter(p -> p.getId() == id).findFirst().orElse(null);
    }

    /** The list of the task manager's tasks. */
    public app.browser2.TaskView getTaskView() {
        return this.taskView;
    }

    /** Shows in the task view the tasks that match the criteria. */
    public void applyFilter(app.browser2.FilterCriteria criteria, int displayMode) {
        try {
            // All tasks are fetched, and TaskView.show applies the criteria and display mode.
            this.taskView.show(this.getTaskService().listTasks(), criteria, displayMode);
        } catch (app.service.ServiceException e) {
            app.support.ErrorLogger.log(e);
            // On failure the message is shown over the task view, which keeps what it showed
            // before.
            app.ui.Dialogs.showMessage(this.taskView, e.getMessage());
        }
    }

    /** The panel of the project's task pools: the task view. */
    public java.awt.Component getTaskPool(ModelRepository repository) {
        // The repository is not used, so every project gets the same shared view.
        return this.taskView;
    }

    /** Opens the project's task pools and tasks in the task view. */
    public app.browser2.ProcessRunner getProcessRunner(ModelRepository repository) {
        // A new runner is made on each call and given this context; the repository is not passed
        // on.
        return new app.browser2.TaskPoolRunner(this);
    }

    /** The host that opens the diagrams' editors: the application's editor manager. */
    public app.editor.EditorManager getEditorHost() {
        // Looked up through the service locator on each call rather than kept.
        return app.services.ServiceLocator.getInstance().getApplication().getWorkspace().getEditorManager();
    }
}
