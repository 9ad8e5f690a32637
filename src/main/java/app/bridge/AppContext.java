package app.bridge;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.ModelManager;
import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.model.ModelRepository;
import app.services.ServiceLocator;
import app.support.ErrorLogger;

/**
 * The modelling application: its main window, the project context of that window, and the current
 * project. {@link #main} starts it with the project file named on the command line, or with a new
 * empty project.
 */
public class AppContext implements app.tree.TreePane.Actions {
    private final MainFrame mainFrame;
    private final ProjectContext projectContext;
    private ModelRepository currentProject;

    public AppContext() {
        this.mainFrame = new MainFrame();
        this.projectContext = new ProjectContext(this.mainFrame, this);
        this.mainFrame.addMenuItem("File", "New Project", KeyEvent.VK_N, e -> this.newProject());
        this.mainFrame.addMenuItem("File", "Open Project...", KeyEvent.VK_O, e -> this.chooseProject());
        this.mainFrame.addMenuItem("File", "Save Project", KeyEvent.VK_S, e -> this.saveProject());
        this.mainFrame.addMenuItem("File", "Save Project As...", 0, e -> this.saveProject(true));
        this.mainFrame.addMenuItem("File", "Exit", 0, e -> this.mainFrame.dispose());
        this.mainFrame.addMenuItem("Edit", "Undo", KeyEvent.VK_Z, e -> this.currentProject.undo());
        this.mainFrame.addMenuItem("Edit", "Redo", KeyEvent.VK_Y, e -> this.currentProject.redo());
        this.mainFrame.addMenuItem("Model", "New Diagram...", 0, e -> this.createElement(null, true));
        this.mainFrame.addMenuItem("Model", "New Element...", 0,
                e -> this.createElement(this.projectContext.getTreePane().getSelectedElement(), false));
        this.mainFrame.addMenuItem("View", "Navigator", 0, e -> this.projectContext.openNavigator());
        this.mainFrame.addMenuItem("View", "Inspector", 0, e -> this.projectContext.openInspector());
        this.mainFrame.addMenuItem("Architecture", "Check Edit Permission...", 0, e -> { DiagramElement s = this.projectContext.getTreePane().getSelectedElement(); if (s == null) JOptionPane.showMessageDialog(this.mainFrame, "Select an element in the model tree."); else if (app.architecture.LicenseGuard.checkEditable(this.mainFrame, s)) JOptionPane.showMessageDialog(this.mainFrame, s.getName() + " may be edited."); });
        this.mainFrame.addMenuItem("Architecture", "Edit This Process / End Editing...", 0, e -> { app.datatable.Diagram d = app.architecture.EaDiagramFacade.toDiagram(this.projectContext.getTreePane().getSelectedElement()); if (d == null) JOptionPane.showMessageDialog(this.mainFrame, "Select a process diagram or one of its elements in the model tree."); else if (!app.architecture.LicenseGuard.confirmLockChange(this.mainFrame, d, !app.architecture.LicenseGuard.isLockedId(d.getId()))) JOptionPane.showMessageDialog(this.mainFrame, "The editing state of " + d.getName() + " is unchanged."); });
        this.mainFrame.addMenuItem("Architecture", "Licence State...", 0, e -> { app.architecture.LicenseState st = app.architecture.LicenseState.getInstance(); st.initOverride(() -> false); DiagramElement s = this.projectContext.getTreePane().getSelectedElement(); JOptionPane.showMessageDialog(this.mainFrame, "Enabled: " + st.isEnabled() + "\nLicensed: " + st.isLicensed() + "\nFully licensed: " + st.isFullyLicensed() + "\nLicence override: " + st.getLicenseOverride() + (s == null ? "" : "\n\n" + s.getName() + ":\nEditable: " + st.isEditableModel(s) + "\nRequires licence: " + app.architecture.LicenseGuard.requiresLicense(s) + "\nLocked: " + app.architecture.LicenseGuard.isLockedByAncestor(s)), "Licence State", JOptionPane.INFORMATION_MESSAGE); });
        this.mainFrame.addMenuItem("Architecture", "Lock Process Elements...", 0, e -> { DiagramElement s = this.projectContext.getTreePane().getSelectedElement(); int c = s == null ? -1 : JOptionPane.showOptionDialog(this.mainFrame, "Set the lock flag of the pre-defined elements in " + s.getName() + ":", "Lock Process Elements", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] {"Lock", "Unlock"}, "Lock"); if (c >= 0) app.architecture.LicenseGuard.setLocked(s, c == 0); });
        this.mainFrame.addMenuItem("Architecture", "Development Team Access...", 0, e -> JOptionPane.showMessageDialog(this.mainFrame, app.architecture.LicenseState.getInstance().askDevTeamAccess(this.mainFrame, "Give the development team access to this project?") ? "Access given." : "Access not given: it needs the full Process Designer licence."));
        this.mainFrame.addMenuItem("Architecture", "New ArchiMate Element...", 0, e -> { app.alvotor.ElementDefinition[] defs = { new app.alvotor.RequirementDefinition(), new app.alvotor.ResourceDefinition() }; Object c = JOptionPane.showInputDialog(this.mainFrame, "Element type:", "New ArchiMate Element", JOptionPane.QUESTION_MESSAGE, null, new Object[] { defs[0].getDisplayName(), defs[1].getDisplayName() }, defs[0].getDisplayName()); app.alvotor.ElementDefinition def = c == null ? null : c.equals(defs[0].getDisplayName()) ? defs[0] : defs[1]; DiagramElement p = this.projectContext.getTreePane().getSelectedElement(); if (def != null) { EditSession es = this.currentProject.getEditSession(); es.begin(); try { DiagramElement el = p == null ? this.currentProject.createElement(def.getModelType()) : p.createChild(def.getModelType()); el.setName(def.getDisplayName()); } finally { es.commit(); } } });
        this.mainFrame.addMenuItem("Architecture", "Select Repository...", 0, e -> { new TeamworkProjectAction(this, this.getCurrentProject()).selectRepository(this.mainFrame, this.getCurrentProject()); if (this.projectManager.isLoggedIn()) JOptionPane.showMessageDialog(this.mainFrame, "Logged in to the team server."); });
        this.mainFrame.addMenuItem("Process", "Framework Rules...", 0, e -> { DiagramElement p = this.projectContext.getTreePane().getSelectedElement(); if (p == null) { JOptionPane.showMessageDialog(this.mainFrame, "Select a process element (its children name the aspects) in the model tree."); return; } app.process.export.FrameworkContext c = app.process.export.FrameworkContext.of(p); JOptionPane.showMessageDialog(this.mainFrame, "Full: " + java.util.Arrays.toString(app.process.export.FullRuleSet.collectRules(c)) + "\nAspect: " + java.util.Arrays.toString(app.process.export.AspectRuleSet.collectRules(c)) + "\nGoal: " + java.util.Arrays.toString(app.process.export.GoalRuleSet.collectRules(c)) + "\nResource: " + java.util.Arrays.toString(app.process.export.ResourceRuleSet.collectRules(c)) + "\nRisk: " + java.util.Arrays.toString(app.process.export.RiskRuleSet.collectRules(c)), "Framework Rules of " + p.getName(), JOptionPane.INFORMATION_MESSAGE); });
        this.mainFrame.addMenuItem("Editor", "Block Compartments...", 0, e -> app.diagram.sysml.DiagramEditor.showCompartments(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Datatable", "Team Members...", 0, e -> app.database.TeamMembersDialog.show(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Datatable", "User ID Formats...", 0, e -> app.database.IdFormatsDialog.show(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Image Export", "Export Diagram...", 0, e -> app.imageexport.DiagramExportActions.exportDiagram(this.mainFrame, this.getCurrentProject(), this.projectContext.getDiagramPane().getActiveCanvas(), false));
        this.mainFrame.addMenuItem("Image Export", "Export Diagram with Last Settings...", 0, e -> app.imageexport.DiagramExportActions.exportDiagram(this.mainFrame, this.getCurrentProject(), this.projectContext.getDiagramPane().getActiveCanvas(), true));
        this.mainFrame.addMenuItem("Image Export", "Export All Diagrams to PDF...", 0, e -> app.imageexport.DiagramExportActions.exportAllToPdf(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Browser", "User Story Map...", 0, e -> { userstory.map.UserStoryMapPane pane = new userstory.map.UserStoryMapPane(this, this.getCurrentProject()); this.mainFrame.getTabManager().show("User Story Map", pane); pane.open(); });
        this.mainFrame.addMenuItem("Datatable", "Confirmation Steps...", 0, e -> app.confirmation.ConfirmationStepsDialog.show(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Fetch Tags", 0, e -> app.sync.SyncJobs.fetchTags(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "New Tag...", 0, e -> app.sync.SyncJobs.createTag(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Rename Tag...", 0, e -> app.sync.SyncJobs.renameTag(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Tag Description...", 0, e -> app.sync.SyncJobs.describeTag(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Tag Colour...", 0, e -> app.sync.SyncJobs.colorTag(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Activate/Deactivate Tag...", 0, e -> app.sync.SyncJobs.toggleTagActive(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Merge Tags...", 0, e -> app.sync.SyncJobs.mergeTags(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Delete Tag...", 0, e -> app.sync.SyncJobs.deleteTag(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Used Inactive Tags", 0, e -> app.sync.SyncJobs.usedInactiveTags(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Send Pending Changes", 0, e -> app.sync.SyncJobs.sendPending(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Fetch Branches", 0, e -> app.sync.SyncJobs.fetchBranches(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Story Milestone...", 0, e -> app.sync.SyncJobs.storyMilestone(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Rename Story...", 0, e -> app.sync.SyncJobs.renameStory(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Story Description...", 0, e -> app.sync.SyncJobs.describeStory(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Story Status...", 0, e -> app.sync.SyncJobs.storyStatus(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Acquire Story", 0, e -> app.sync.SyncJobs.acquireStory(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Sync", "Create Member...", 0, e -> app.sync.SyncJobs.createMember(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Filters", "Find Elements...", 0, e -> { String q = JOptionPane.showInputDialog(this.mainFrame, "Model type, optionally followed by WHERE and a filter (e.g. UseCase WHERE name=Pay*):"); if (q != null && q.trim().length() > 0) { String[] p = q.trim().split("\\s+WHERE\\s+", 2); DiagramElement[] found = v.modelfilter.ModelFilter.findElementArray(v.modelfilter.ModelFilter.ofTypeAndPattern(p[0], p.length > 1 ? p[1] : null), new v.model.ModelQuery(this.currentProject)); JOptionPane.showMessageDialog(this.mainFrame, found.length + " element(s): " + java.util.Arrays.toString(found), "Find Elements", JOptionPane.INFORMATION_MESSAGE); } });
        this.mainFrame.addMenuItem("Filters", "Default Lifelines...", 0, e -> { DiagramElement s = this.projectContext.getTreePane().getSelectedElement(); if (s instanceof app.datatable.TransformSetting) new v.advancedoptions.AdvancedOptionsPage().showOptions((app.datatable.TransformSetting) s, this.mainFrame); else JOptionPane.showMessageDialog(this.mainFrame, "Select a transformation setting in the model tree."); });
        this.mainFrame.addMenuItem("Filters", "Model Quality Options...", 0, e -> { project.quality.ModelQualityOptions o = project.quality.SettingsProvider.getInstance().getModelQualityOptions(); javax.swing.JCheckBox box = new javax.swing.JCheckBox("Check model quality in the background", o.isModelQualityBackgroundCheck()); if (JOptionPane.showConfirmDialog(this.mainFrame, box, "Model Quality", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) o.setModelQualityBackgroundCheck(box.isSelected()); });
        this.mainFrame.addMenuItem("Filters", "Query...", 0, e -> { String q = JOptionPane.showInputDialog(this.mainFrame, "Query (FROM <model types> [WHERE <filter>], e.g. FROM UseCase, Actor WHERE name=Pay*):"); if (q != null && q.trim().length() > 0) { ui.filter.QueryResult r = ui.filter.QueryResolver.create(q.trim(), null, this.currentProject, null, null); DiagramElement[] found = r.elements == null ? new DiagramElement[0] : r.elements; JOptionPane.showMessageDialog(this.mainFrame, found.length + " element(s): " + java.util.Arrays.toString(found), "Query", JOptionPane.INFORMATION_MESSAGE); } });
        this.mainFrame.addMenuItem("Model", "Stereotypes...", 0, e -> activity.StereotypeMenu.show(this.projectContext.getTreePane().getSelectedElement(), this.projectContext.getTreePane()));
        this.mainFrame.addMenuItem("Model", "Presentation Options...", 0, e -> diagram.displayoptions.DiagramOptionsMenu.show(this.projectContext.getDiagramPane().getActiveCanvas(), this.mainFrame));
        this.mainFrame.addMenuItem("Model", "Layout Diagram", 0, e -> { v.canvas.DiagramCanvas canvas = this.projectContext.getDiagramPane().getActiveCanvas(); if (canvas != null) { canvas.layoutTrees(); } });
        this.mainFrame.addMenuItem("Excel", "Export Element Matrix...", 0, e -> app.excel.MatrixExports.exportElementMatrix(this.mainFrame, this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("Excel", "Export Connector Matrix...", 0, e -> app.excel.MatrixExports.exportConnectorMatrix(this.mainFrame, this.projectContext.getDiagramPane().getActiveCanvas()));
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            AppContext context = new AppContext();
            ServiceLocator.getInstance().setApplication(context);
            if (args.length > 0) {
                context.openProject(args[0], false, false, null);
            }
            if (!context.hasProject()) {
                context.newProject();
            }
            context.getMainFrame().setVisible(true);
        });
    }

    public MainFrame getMainFrame() {
        return this.mainFrame;
    }

    public ProjectContext getProjectContext() {
        return this.projectContext;
    }

    public ModelRepository getCurrentProject() {
        return this.currentProject;
    }

    public ModelRepository getModelRepository() {
        return this.currentProject;
    }

    public boolean hasProject() {
        return this.currentProject != null;
    }

    /** Makes a new empty project the current one. */
    public void newProject() {
        this.setProject(new ModelRepository());
    }

    /**
     * Opens the project file at path and makes it the current project. When it cannot be read the
     * error is shown over parent (or the main window when showError is set) and the current
     * project stays.
     */
    public boolean openProject(String path, boolean showError, boolean replace, Component parent) {
        try {
            this.setProject(ModelRepository.open(new File(path)));
            return true;
        } catch (Exception e) {
            ErrorLogger.log("Cannot open " + path, e);
            if (showError || parent != null || this.mainFrame.isVisible()) {
                JOptionPane.showMessageDialog(parent != null ? parent : this.mainFrame,
                        "Cannot open " + path + ": " + e.getMessage(), "Open Project", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
    }

    private void setProject(ModelRepository repository) {
        this.currentProject = repository;
        repository.addChangeListener(this::refresh);
        this.projectContext.setProject(repository);
        this.refresh();
    }

    /** Shows the model after a change: the tree, the open diagrams and the window title. */
    private void refresh() {
        ModelRepository repository = this.currentProject;
        this.projectContext.getTreePane().refresh();
        this.projectContext.getDiagramPane().refresh(d -> repository.findById(d.getId()) == d);
        File file = repository.getFile();
        this.mainFrame.setTitle((file == null ? "untitled" : file.getName()) + " - Program");
    }

    private void chooseProject() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this.mainFrame) == JFileChooser.APPROVE_OPTION) {
            this.openProject(chooser.getSelectedFile().getPath(), true, true, this.mainFrame);
        }
    }

    /** Saves the current project to its file; a project without one asks for a name. */
    public boolean saveProject() {
        return this.saveProject(false);
    }

    /** Saves the current project; under a name the user chooses when asked or when it has none. */
    private boolean saveProject(boolean askName) {
        File file = this.currentProject.getFile();
        if (askName || file == null) {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(this.mainFrame) != JFileChooser.APPROVE_OPTION) {
                return false;
            }
            file = chooser.getSelectedFile();
        }
        try {
            this.currentProject.saveAs(file);
            this.refresh();
            return true;
        } catch (Exception e) {
            ErrorLogger.log("Cannot save " + file, e);
            JOptionPane.showMessageDialog(this.mainFrame, "Cannot save " + file + ": " + e.getMessage(),
                    "Save Project", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Asks a model type and creates an element of it: a diagram at the top of the model, or a
     * child of the given element (at the top when there is none).
     */
    void createElement(DiagramElement parent, boolean diagram) {
        String[] types = diagram ? ModelManager.instance.getAllDiagramTypes() : ModelManager.instance.getAllModelTypes();
        Object type = JOptionPane.showInputDialog(this.mainFrame, diagram ? "Diagram type:" : "Model type:",
                diagram ? "New Diagram" : "New Element", JOptionPane.QUESTION_MESSAGE, null, types, types[0]);
        if (type == null) {
            return;
        }
        EditSession session = this.currentProject.getEditSession();
        session.begin();
        DiagramElement element;
        try {
            element = parent == null
                    ? this.currentProject.createElement(type.toString())
                    : parent.createChild(type.toString());
            if (element.getName() == null) {
                element.setName(type.toString());
            }
        } finally {
            session.commit();
        }
        if (diagram) {
            this.open(element);
        }
    }

    /** Opens a diagram in a tab of the diagram pane; other elements are shown in the inspector. */
    @Override
    public void open(DiagramElement element) {
        if (ModelRepository.isDiagram(element)) {
            this.projectContext.getDiagramPane().openDiagram(element);
        } else {
            this.projectContext.openInspector();
        }
    }

    @Override
    public void showMenu(DiagramElement element, Component invoker, int x, int y) {
        JPopupMenu menu = new JPopupMenu();
        if (element != null && ModelRepository.isDiagram(element)) {
            menu.add(new JMenuItem("Open Diagram")).addActionListener(e -> this.open(element));
        }
        menu.add(new JMenuItem("New Element...")).addActionListener(e -> this.createElement(element, false));
        menu.add(new JMenuItem("New Diagram...")).addActionListener(e -> this.createElement(null, true));
        menu.show(invoker, x, y);
    }

    private final app.project.ProjectManager projectManager = new app.project.ProjectManager();

    /** The team-server projects the user works with. */
    public app.project.ProjectManager getProjectManager() {
        return this.projectManager;
    }

    /** The main window, as the parent of dialogs. */
    public Component getMainComponent() {
        return this.mainFrame;
    }

    /**
     * Logs in to a teamwork server: with the stored details of the current repository when the
     * options allow it, else with the server address, user name and password the user enters
     * (a sign-up form when the options ask for one).
     */
    public void showLogin(Component parent, app.login.LoginOptions options) {
        app.repository.Repository current = this.projectManager.getRepository();
        if (options.isAutoLogin() && current instanceof app.server.TeamworkRepository
                && TeamworkProjectAction.hasRepositoryUrl((app.server.TeamworkRepository) current)) {
            this.projectManager.connect((app.server.TeamworkRepository) current, parent);
            if (this.projectManager.isLoggedIn()) {
                return;
            }
        }
        javax.swing.JTextField address = new javax.swing.JTextField(app.teamwork.ServerUrls.resolve(this.projectManager), 30);
        javax.swing.JTextField user = new javax.swing.JTextField();
        javax.swing.JPasswordField password = new javax.swing.JPasswordField();
        Object[] form = {"Server address:", address, "User name:", user, "Password:", password};
        String title = options.isSubscribe() ? "Sign up" : "Log-in";
        if (JOptionPane.showConfirmDialog(parent, form, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        app.server.TeamworkRepository repository = new app.server.TeamworkRepository(app.server.ServerKind.SERVER);
        repository.setServerAddress(address.getText().trim());
        repository.setUserName(user.getText());
        repository.setPassword(new String(password.getPassword()));
        this.projectManager.connect(repository, parent);
        if (!this.projectManager.isLoggedIn()) {
            JOptionPane.showMessageDialog(parent, "Cannot connect to " + address.getText().trim() + ".", title, JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Sets up the local workspace (the team server on this machine) as the repository and logs in to it. */
    public void setupLocalWorkspace(Component parent) {
        app.server.TeamworkRepository repository = new app.server.TeamworkRepository(app.server.ServerKind.LOCAL_CLOUD);
        repository.setCloudAddress(app.teamwork.ServerUrls.resolve(this.projectManager));
        repository.setLocalWorkspace(true);
        this.projectManager.connect(repository, parent);
        if (!this.projectManager.isLoggedIn()) {
            JOptionPane.showMessageDialog(parent, "Cannot reach the local workspace at " + repository.getCloudUrl() + ".",
                    "Local Workspace", JOptionPane.ERROR_MESSAGE);
        }
    }
}
