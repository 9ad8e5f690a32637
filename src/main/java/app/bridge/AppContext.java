/*
 * Builds the main window and wires every menu command to a handler that reads the current project,
 * the tree selection or the active canvas only when clicked. The current project lives in one
 * field. setProject replaces it, hooks refresh to its changes and hands it to the project context.
 * refresh, always run on the event thread, redraws the tree, the open diagrams and the title.
 * Opening, saving and creating elements all end in a refresh. A single project manager holds the
 * team-server login that the login, local-workspace and repository commands share.
 */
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
    /**
     * One workspace for the application's lifetime. getWorkspace always returns this same
     * instance.
     */
    private final app.editor.EditorWorkspace workspace = new app.editor.EditorWorkspace();
    /**
     * Also the parent of most dialogs shown here, and the window whose visibility decides whether
     * openProject reports errors.
     */
    private final MainFrame mainFrame;
    /**
     * Owns the tree pane and diagram pane that the menu handlers query. setProject passes every
     * new repository on to it.
     */
    private final ProjectContext projectContext;
    /**
     * Null until setProject first runs. main makes sure a project exists before the window is
     * shown.
     */
    private ModelRepository currentProject;

    /**
     * Field initializers, including projectManager, projectAction and undoManager declared further
     * down, run before this body. Each handler reads currentProject, the tree selection or the
     * active canvas when it is clicked, not when it is registered, so it follows the project and
     * selection of that moment.
     */
    public AppContext() {
        this.mainFrame = new MainFrame();
        // mainFrame must already be assigned here. This object is also passed, since it implements
        // the tree pane's Actions (open and showMenu).
        this.projectContext = new ProjectContext(this.mainFrame, this);
        // Both registrations happen during construction, before main opens any project.
        app.diagram.editor.ViewCache.getInstance().setDelegate(new app.browser.BrowserViewFactory(this));
        ServiceLocator.getInstance().register(new ProjectBridge(this));
        // Only New Project, Open, Save, Undo and Redo pass a key code (N, O, S, Z, Y). Every other
        // item passes 0, the value of KeyEvent.VK_UNDEFINED.
        this.mainFrame.addMenuItem("File", "New Project", KeyEvent.VK_N, e -> this.newProject());
        this.mainFrame.addMenuItem("File", "Open Project...", KeyEvent.VK_O, e -> this.chooseProject());
        this.mainFrame.addMenuItem("File", "Save Project", KeyEvent.VK_S, e -> this.saveProject());
        // Shares the save path of Save Project but always asks for a file, even when the project
        // already has one.
        this.mainFrame.addMenuItem("File", "Save Project As...", 0, e -> this.saveProject(true));
        // Exit disposes the main window rather than calling System.exit.
        this.mainFrame.addMenuItem("File", "Exit", 0, e -> this.mainFrame.dispose());
        // Undo and Redo go straight to the current repository's own history, not to the
        // undoManager field.
        this.mainFrame.addMenuItem("Edit", "Undo", KeyEvent.VK_Z, e -> this.currentProject.undo());
        this.mainFrame.addMenuItem("Edit", "Redo", KeyEvent.VK_Y, e -> this.currentProject.redo());
        // New Diagram ignores the tree selection and always creates at the top of the model, then
        // opens the diagram.
        this.mainFrame.addMenuItem("Model", "New Diagram...", 0, e -> this.createElement(null, true));
        // New Element uses the tree selection read at click time as the parent. A null selection
        // creates at the top of the model.
        this.mainFrame.addMenuItem("Model", "New Element...", 0,
                e -> this.createElement(this.projectContext.getTreePane().getSelectedElement(), false));
        this.mainFrame.addMenuItem("View", "Navigator", 0, e -> this.projectContext.openNavigator());
        this.mainFrame.addMenuItem("View", "Inspector", 0, e -> this.projectContext.openInspector());
        // Canvas commands receive getActiveCanvas() as it is at the moment of the click.
        this.mainFrame.addMenuItem("Breakdown", "Move Element...", 0, e -> v.breakdown.DirectionMoveTool.move(this.projectContext.getDiagramPane().getActiveCanvas()));
        // Menu names repeat throughout this list ("Process", "Browser", "Datatable", "Tables",
        // "Grid", "Views", "Model", "Filters", "Architecture"), so one menu's items are spread
        // over many calls.
        this.mainFrame.addMenuItem("Views", "Element Card...", 0, e -> transform.ui.TransformJobs.showElementCard(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Views", "Source and Target Schemas...", 0, e -> transform.ui.TransformJobs.chooseSchemas(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Views", "User Task or Epic...", 0, e -> activity.UserActivityJobs.addUserTaskOrEpic(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        // Most later commands take getCurrentProject(). It returns the same field that the
        // handlers reading currentProject directly use.
        this.mainFrame.addMenuItem("Browser", "Element Types...", 0, e -> app.combo.ComboJobs.chooseElementType(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Browser", "Diagram Types...", 0, e -> app.combo.ComboJobs.chooseDiagramType(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process", "Manage Process...", 0, e -> app.process.export.ProcessJobs.showManageProcess(this));
        this.mainFrame.addMenuItem("Grid", "Diagram Matrix...", 0, e -> app.excel.ContextUtil.show(this.projectContext, this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("Architecture", "Check Edit Permission...", 0, e -> app.architecture.ArchitectureJobs.checkEditPermission(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Architecture", "Edit This Process / End Editing...", 0, e -> app.architecture.ArchitectureJobs.toggleProcessEditing(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Architecture", "Lock Process Elements...", 0, e -> app.architecture.ArchitectureJobs.lockElements(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Architecture", "Development Team Access...", 0, e -> app.architecture.ArchitectureJobs.devTeamAccess(this.mainFrame));
        this.mainFrame.addMenuItem("Architecture", "New ArchiMate Element...", 0, e -> app.architecture.ArchitectureJobs.newArchiMateElement(this.mainFrame, this.currentProject, this.projectContext.getTreePane().getSelectedElement()));
        // Handled inside this class so that selectRepository can check the login state afterwards.
        this.mainFrame.addMenuItem("Architecture", "Select Repository...", 0, e -> this.selectRepository());
        this.mainFrame.addMenuItem("Process", "Export Process...", 0, e -> app.process.export.ProcessExportDialog.show(this.mainFrame, this));
        this.mainFrame.addMenuItem("Process", "Framework Rules...", 0, e -> app.process.export.FrameworkContext.showRules(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Editor", "Block Compartments...", 0, e -> app.diagram.sysml.DiagramEditor.showCompartments(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Datatable", "Team Members...", 0, e -> app.database.TeamMembersDialog.show(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Datatable", "User ID Formats...", 0, e -> app.database.IdFormatsDialog.show(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Image Export", "Export Diagram...", 0, e -> app.imageexport.DiagramExportActions.exportDiagram(this.mainFrame, this.getCurrentProject(), this.projectContext.getDiagramPane().getActiveCanvas(), false));
        this.mainFrame.addMenuItem("Image Export", "Export Diagram with Last Settings...", 0, e -> app.imageexport.DiagramExportActions.exportDiagram(this.mainFrame, this.getCurrentProject(), this.projectContext.getDiagramPane().getActiveCanvas(), true));
        this.mainFrame.addMenuItem("Image Export", "Export All Diagrams to PDF...", 0, e -> app.imageexport.DiagramExportActions.exportAllToPdf(this.mainFrame, this.getCurrentProject()));
        // User Story Map, Manage Process, Export Process and Open Web Map receive this application
        // object rather than only the window and project.
        this.mainFrame.addMenuItem("Browser", "User Story Map...", 0, e -> userstory.map.UserStoryMapPane.show(this));
        this.mainFrame.addMenuItem("Datatable", "Confirmation Steps...", 0, e -> app.confirmation.ConfirmationStepsDialog.show(this.mainFrame, this.getCurrentProject()));
        // The Sync commands all take the window and the current project. Only Create Member also
        // reads the tree selection.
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
        this.mainFrame.addMenuItem("Sync", "Create Member...", 0, e -> app.sync.SyncJobs.createMember(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        // Find Elements and Query read currentProject directly, while Edit Condition further down
        // calls getCurrentProject(). Both give the same value.
        this.mainFrame.addMenuItem("Filters", "Find Elements...", 0, e -> ui.filter.FilterJobs.findElements(this.mainFrame, this.currentProject));
        this.mainFrame.addMenuItem("Filters", "Default Lifelines...", 0, e -> ui.filter.FilterJobs.defaultLifelines(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Filters", "Model Quality Options...", 0, e -> ui.filter.FilterJobs.modelQualityOptions(this.mainFrame));
        this.mainFrame.addMenuItem("Filters", "Query...", 0, e -> ui.filter.FilterJobs.query(this.mainFrame, this.currentProject));
        // Stereotypes receives the tree pane itself, besides the selected element.
        this.mainFrame.addMenuItem("Model", "Stereotypes...", 0, e -> activity.StereotypeMenu.show(this.projectContext.getTreePane().getSelectedElement(), this.projectContext.getTreePane()));
        this.mainFrame.addMenuItem("Model", "Presentation Options...", 0, e -> diagram.displayoptions.DiagramOptionsMenu.show(this.projectContext.getDiagramPane().getActiveCanvas(), this.mainFrame));
        // Layout Diagram calls the diagram pane directly instead of a jobs class.
        this.mainFrame.addMenuItem("Model", "Layout Diagram", 0, e -> this.projectContext.getDiagramPane().layoutActiveDiagram());
        this.mainFrame.addMenuItem("Excel", "Export Element Matrix...", 0, e -> app.excel.MatrixExports.exportElementMatrix(this.mainFrame, this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("Excel", "Export Connector Matrix...", 0, e -> app.excel.MatrixExports.exportConnectorMatrix(this.mainFrame, this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("Datatable", "New Data Table...", 0, e -> app.datatable.DataTableJobs.newDataTable(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Datatable", "Data Tables...", 0, e -> app.datatable.DataTableJobs.showDataTables(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Datatable", "Relationship Types...", 0, e -> app.datatable.DataTableJobs.relationshipTypes(this.mainFrame));
        this.mainFrame.addMenuItem("Tables", "Select by Scope...", 0, e -> app.selection.SelectionJobs.selectByScope(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Tables", "New ETL Table...", 0, e -> app.etl.TableJobs.newEtlTable(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Tables", "ETL Tables...", 0, e -> app.etl.TableJobs.showEtlTables(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Tables", "Grid Diagram...", 0, e -> v.griddiagram.GridJobs.newGrid(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Grid", "Model Element Grid...", 0, e -> app.ui.Grid.choose(this.projectContext, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process", "Process Connector...", 0, e -> app.diagram.editor.ConfigureAction.connect(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process", "Open Model...", 0, e -> app.diagram.editor.ConfigureAction.openModel(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process", "Open Process Artifact...", 0, e -> app.process.open.ProcessOpenJobs.openProcessArtifact(this.mainFrame, this, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process", "Update Process...", 0, e -> app.process.open.ProcessOpenJobs.updateProcess(this.mainFrame, this, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process", "Process Artifacts...", 0, e -> app.process.open.ProcessOpenJobs.showArtifacts(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Browser", "Task Filter...", 0, e -> app.browser2.TaskView.showTaskFilter(this.mainFrame, this.projectContext));
        this.mainFrame.addMenuItem("Web Models", "Save as Card", 0, e -> app.welbevia.WebModelJobs.saveWebModel(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Web Models", "Update Field...", 0, e -> app.welbevia.WebModelJobs.updateField(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Web Models", "Delete with Card", 0, e -> app.welbevia.WebModelJobs.deleteWebModel(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Web Models", "Options...", 0, e -> app.welbevia.WebModelJobs.showOptions(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Team", "Sync Web Models", 0, e -> app.team.TeamJobs.syncWebModels(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Team", "Member Roles...", 0, e -> app.team.TeamJobs.editMemberRoles(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Browser", "Open Web Map...", 0, e -> app.browser.WebMaps.open(this));
        this.mainFrame.addMenuItem("Relations", "Element Relations...", 0, e -> v.relations.RelationsView.show(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Model", "Element Node...", 0, e -> model.view.NodeReport.show(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Breakdown", "Insert Child", 0, e -> v.breakdown.InsertChildTool.insert(this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("ERD", "Convert Data Model...", 0, e -> erd.convert.ErdJobs.convert(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Views", "Visualize Traceability", 0, e -> ui.traceability.TraceabilityJobs.visualize(this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("Story Map", "Sync Use Case Stories", 0, e -> erd.convert.StoryMapJobs.syncUseCaseStories(this.mainFrame, this.getCurrentProject(), this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("Story Map", "Sync to Story Map", 0, e -> erd.convert.StoryMapJobs.syncStoryMap(this.mainFrame, this.getCurrentProject(), this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("Analysis", "Reaching Definitions...", 0, e -> flow.reaching.FlowJobs.analyze(this.mainFrame, this.projectContext.getDiagramPane().getActiveCanvas()));
        this.mainFrame.addMenuItem("Model", "New Baggage Element...", 0, e -> erd.convert.BaggageJobs.createBaggage(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Datatable", "Followed User Stories...", 0, e -> app.database.FollowerJobs.showFollowedStories(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("ERD", "Entities of Diagram...", 0, e -> app.diagram.EntityJobs.showEntities(this.mainFrame, this.projectContext.getDiagramPane().getActiveCanvas()));
        // The four Teamwork project commands share the projectAction adapter, set by its field
        // initializer before this body runs. They differ only in the Kind they pass.
        this.mainFrame.addMenuItem("Teamwork", "Commit Project", 0, e -> TeamworkCommand.run(this, this.projectAction, TeamworkCommand.Kind.COMMIT));
        this.mainFrame.addMenuItem("Teamwork", "Update Project", 0, e -> TeamworkCommand.run(this, this.projectAction, TeamworkCommand.Kind.UPDATE));
        this.mainFrame.addMenuItem("Teamwork", "Lock Project", 0, e -> TeamworkCommand.run(this, this.projectAction, TeamworkCommand.Kind.LOCK));
        this.mainFrame.addMenuItem("Teamwork", "Unlock Project", 0, e -> TeamworkCommand.run(this, this.projectAction, TeamworkCommand.Kind.UNLOCK));
        // Offline Mode passes only this application, without the adapter.
        this.mainFrame.addMenuItem("Teamwork", "Offline Mode", 0, e -> TeamworkCommand.toggleOfflineMode(this));
        this.mainFrame.addMenuItem("Architecture", "Owning Architecture...", 0, e -> app.architecture.ScopeJobs.showOwningArchitecture(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Architecture", "Scope Definitions...", 0, e -> app.architecture.ScopeJobs.showScopes(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Architecture", "Delete with Scope...", 0, e -> app.architecture.ScopeJobs.deleteWithScope(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Architecture", "Delete Silently", 0, e -> app.architecture.ScopeJobs.deleteSilently(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Architecture", "Install Process Icons", 0, e -> app.architecture.ScopeJobs.installIcons(this.mainFrame, this.currentProject));
        this.mainFrame.addMenuItem("Tables", "Pick Table...", 0, e -> app.ui.tablepick.TablePickerDialog.choose(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process Authoring", "Author Guide-through Process...", 0, e -> app.syrarix.ProcessAuthoringJobs.authorProcess(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process Authoring", "Open Guide-through Process", 0, e -> app.syrarix.ProcessAuthoringJobs.openProcess(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process Authoring", "Author Deliverable Repository", 0, e -> app.syrarix.ProcessAuthoringJobs.authorRepository(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process Authoring", "Open Deliverable Repository", 0, e -> app.syrarix.ProcessAuthoringJobs.openRepository(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process Authoring", "New STEPS Diagram...", 0, e -> app.syrarix.ProcessAuthoringJobs.createStepsDiagram(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process Authoring", "New Sub-diagram...", 0, e -> app.syrarix.ProcessAuthoringJobs.createSubDiagram(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process Authoring", "Add Analysis Item...", 0, e -> app.syrarix.ProcessAuthoringJobs.addAnalysisItem(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process Authoring", "Import Deliverable...", 0, e -> app.syrarix.ProcessAuthoringJobs.importDeliverable(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process Authoring", "Lane Properties...", 0, e -> app.syrarix.ProcessAuthoringJobs.laneProperties(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process Authoring", "Phase Properties...", 0, e -> app.syrarix.ProcessAuthoringJobs.phaseProperties(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process Authoring", "Add Phase", 0, e -> app.syrarix.ProcessAuthoringJobs.addPhase(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process Authoring", "Skip Activity...", 0, e -> app.syrarix.ProcessAuthoringJobs.skipActivity(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process Authoring", "Repeatable Lane", 0, e -> app.syrarix.ProcessAuthoringJobs.toggleRepeatable(this.mainFrame, this.getCurrentProject(), this.projectContext.getTreePane().getSelectedElement()));
        // Artifact Menu passes the main window's content pane instead of the frame.
        this.mainFrame.addMenuItem("Process Authoring", "Artifact Menu...", 0, e -> app.syrarix.ProcessAuthoringJobs.showArtifactMenu(this.mainFrame.getContentPane(), this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process Authoring", "Import Guide-through Process...", 0, e -> app.syrarix.ProcessAuthoringJobs.importProcess(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Process Authoring", "Export Guide-through Process...", 0, e -> app.syrarix.ProcessAuthoringJobs.exportProcess(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Tables", "Element List...", 0, e -> app.columns.ColumnJobs.showElementList(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Filters", "Edit Condition...", 0, e -> ui.filter.FilterJobs.editCondition(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Views", "Manage Transformation Settings...", 0, e -> transform.ui.TransformJobs.manageSettings(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Views", "Configure Transformation Setting...", 0, e -> transform.ui.TransformJobs.configureSettings(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Views", "Transform Diagram...", 0, e -> transform.ui.TransformJobs.transformDiagram(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process", "Process Port...", 0, e -> app.renvofen.TrapezoidJobs.createProcessPort(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Process", "Open List Model Trapezoid...", 0, e -> app.renvofen.TrapezoidJobs.openModel(this.mainFrame, this.projectContext.getTreePane().getSelectedElement()));
        this.mainFrame.addMenuItem("Excel", "Relationship Matrix...", 0, e -> app.excel.MatrixExports.relationshipMatrix(this.mainFrame, this.getCurrentProject()));
        this.mainFrame.addMenuItem("Tables", "Configure Column...", 0, e -> app.ui.property.ColumnConfigDialog.configureColumn(this.mainFrame, this.getCurrentProject()));
    }

    /** Chooses the team-server repository of the current project and logs in to it. */
    private void selectRepository() {
        // A new TeamworkProjectAction is made on every call, bound to this application and the
        // project current at that moment.
        new TeamworkProjectAction(this, this.getCurrentProject()).selectRepository(this.mainFrame, this.getCurrentProject());
        // Success is judged afterwards from the shared project manager. When not logged in,
        // nothing more is shown here.
        if (this.projectManager.isLoggedIn()) {
            JOptionPane.showMessageDialog(this.mainFrame, "Logged in to the team server.");
        }
    }

    public static void main(String[] args) {
        // Construction, opening and showing all run on the event dispatch thread, so setProject
        // and refresh find themselves already there.
        SwingUtilities.invokeLater(() -> {
            AppContext context = new AppContext();
            // Registered after the constructor has finished, so the locator is handed a fully
            // built application.
            ServiceLocator.getInstance().setApplication(context);
            if (args.length > 0) {
                // Only the first argument is used. It is opened with showError false and no parent
                // while the window is still hidden, so a failure is only logged. For example, a
                // missing file leaves hasProject false, and the next step starts an empty project.
                context.openProject(args[0], false, false, null);
            }
            // Covers both the case with no argument and a failed open.
            if (!context.hasProject()) {
                context.newProject();
            }
            // Shown last, so the title and the tree already reflect the project.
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

    /**
     * Returns the same field as getCurrentProject.
     */
    public ModelRepository getModelRepository() {
        return this.currentProject;
    }

    public boolean hasProject() {
        return this.currentProject != null;
    }

    /** Makes a new empty project the current one. */
    public void newProject() {
        // Goes through setProject, so an empty project gets the same listener and refresh as an
        // opened one.
        this.setProject(new ModelRepository());
    }

    /**
     * Opens the project file at path and makes it the current project. When it cannot be read the
     * error is shown over parent (or the main window when showError is set) and the current
     * project stays.
     */
    public boolean openProject(String path, boolean showError, boolean replace, Component parent) {
        try {
            // setProject runs only after ModelRepository.open returns, so when reading fails the
            // current project is left untouched.
            this.setProject(ModelRepository.open(new File(path)));
            return true;
        } catch (Exception e) {
            // Every failure is logged. Whether a dialog follows is decided below.
            ErrorLogger.log("Cannot open " + path, e);
            // A dialog appears when showError is set, when a parent is given, or once the window
            // is visible. chooseProject (true, main window) always gets one; main's startup call
            // (false, null, hidden window) never does.
            if (showError || parent != null || this.mainFrame.isVisible()) {
                JOptionPane.showMessageDialog(parent != null ? parent : this.mainFrame,
                        "Cannot open " + path + ": " + e.getMessage(), "Open Project", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
    }

    /**
     * The only place currentProject changes. newProject and openProject both go through here.
     */
    private void setProject(ModelRepository repository) {
        // Off the event thread, it reruns itself there with invokeAndWait and waits. If the wait
        // is interrupted or the call throws, the error is only logged and the caller gets no sign
        // of it.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> this.setProject(repository));
            } catch (InterruptedException | java.lang.reflect.InvocationTargetException e) {
                ErrorLogger.log(e);
            }
            return;
        }
        // Assigned before the project context and refresh see the repository, because refresh
        // reads this field rather than a parameter.
        this.currentProject = repository;
        // Every repository set here gets refresh as a change listener, so model changes redraw the
        // window.
        repository.addChangeListener(this::refresh);
        this.projectContext.setProject(repository);
        this.refresh();
    }

    /** Shows the model after a change, on the event thread: the tree, the open diagrams and the window title. */
    private void refresh() {
        // Hops to the event thread like setProject does, so refresh may be called from any thread
        // while the Swing components are touched only on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(this::refresh);
            } catch (InterruptedException | java.lang.reflect.InvocationTargetException e) {
                ErrorLogger.log(e);
            }
            return;
        }
        // Read once, so the diagram test below uses the repository current when this refresh
        // started.
        ModelRepository repository = this.currentProject;
        this.projectContext.getTreePane().refresh();
        // The test holds for an open diagram only while the repository still finds that very
        // instance by its id. A deleted diagram (null) or a different object with the same id
        // fails it.
        this.projectContext.getDiagramPane().refresh(d -> repository.findById(d.getId()) == d);
        File file = repository.getFile();
        // A project saved as model.xml gives "model.xml - Program"; one never saved gives
        // "untitled - Program".
        this.mainFrame.setTitle((file == null ? "untitled" : file.getName()) + " - Program");
    }

    private void chooseProject() {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the chooser leaves the current project as it is.
        if (chooser.showOpenDialog(this.mainFrame) == JFileChooser.APPROVE_OPTION) {
            // showError is true and the parent is the main window, so any failure is shown.
            this.openProject(chooser.getSelectedFile().getPath(), true, true, this.mainFrame);
        }
    }

    /** Saves the current project to its file; a project without one asks for a name. */
    public boolean saveProject() {
        return this.saveProject(false);
    }

    /** Saves the current project; under a name the user chooses when asked or when it has none. */
    private boolean saveProject(boolean askName) {
        // Read before the chooser so the check below can compare the old and new files.
        File file = this.currentProject.getFile();
        // A project that was never saved asks for a file even through plain Save.
        if (askName || file == null) {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(this.mainFrame) != JFileChooser.APPROVE_OPTION) {
                // Cancelling means nothing was saved, which is reported as false.
                return false;
            }
            file = chooser.getSelectedFile();
        }
        try {
            File former = this.currentProject.getFile();
            // Compared as absolute files, so a relative and an absolute spelling of one path count
            // as the same. Saving /a/p.x as /b/p.x relocates, saving it again as /b/p.x does not,
            // and a first save (former null) has nothing to relocate.
            if (former != null && !former.getAbsoluteFile().equals(file.getAbsoluteFile())) {
                // drawer links under the former project folder move along with the project
                app.architecture.ArchitectureUtils.relocateProjectFilePaths(this.currentProject, former, file);
            }
            // Saved after relocating, so the written file holds the moved paths and the project
            // takes the new file.
            this.currentProject.saveAs(file);
            // Updates the window title to the new file name.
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
        // The type list comes from the shared ModelManager, and its first entry is preselected in
        // the dialog.
        String[] types = diagram ? ModelManager.instance.getAllDiagramTypes() : ModelManager.instance.getAllModelTypes();
        Object type = JOptionPane.showInputDialog(this.mainFrame, diagram ? "Diagram type:" : "Model type:",
                diagram ? "New Diagram" : "New Element", JOptionPane.QUESTION_MESSAGE, null, types, types[0]);
        // Null means the dialog was cancelled. Nothing is created and no edit session begins.
        if (type == null) {
            return;
        }
        EditSession session = this.currentProject.getEditSession();
        // All creation steps, including a tagged-value container made on the way, form one edit
        // session. The finally block commits it even when a step throws; the exception then passes
        // on and no diagram is opened.
        session.begin();
        DiagramElement element;
        try {
            // A TaggedValue asked for under an ordinary element is redirected into that element's
            // container, which is created and stored first when missing. No parent, or a parent
            // that already is a container, keeps the target as it is.
            if ("TaggedValue".equals(type) && parent != null && !(parent instanceof app.datatable.TaggedValueContainer)) {
                // an element's tagged values are the children of its "taggedValues" container
                DiagramElement values = (DiagramElement) parent.getModelPropertyAsCompositeMetaModelElement("taggedValues");
                if (values == null) {
                    values = parent.createChild("TaggedValueContainer");
                    parent.setModelPropertyAsCompositeMetaModelElement("taggedValues", values);
                }
                parent = values;
            }
            // No parent means a top-level element of the project.
            element = parent == null
                    ? this.currentProject.createElement(type.toString())
                    : parent.createChild(type.toString());
            // An element without a name takes its type's name, so a new "Class" is named "Class".
            if (element.getName() == null) {
                element.setName(type.toString());
            }
        } finally {
            session.commit();
        }
        // Only new diagrams are opened. Other new elements are just created.
        if (diagram) {
            this.open(element);
        }
    }

    /** Opens a diagram in a tab of the diagram pane; other elements are shown in the inspector. */
    @Override
    public void open(DiagramElement element) {
        // For a non-diagram, the element itself is not passed to openInspector.
        if (ModelRepository.isDiagram(element)) {
            this.projectContext.getDiagramPane().openDiagram(element);
        } else {
            this.projectContext.openInspector();
        }
    }

    @Override
    public void showMenu(DiagramElement element, Component invoker, int x, int y) {
        JPopupMenu menu = new JPopupMenu();
        // Open Diagram is offered only for a diagram. A click on no element (null) still offers
        // both New commands.
        if (element != null && ModelRepository.isDiagram(element)) {
            menu.add(new JMenuItem("Open Diagram")).addActionListener(e -> this.open(element));
        }
        // With a null element, New Element creates at the top of the model.
        menu.add(new JMenuItem("New Element...")).addActionListener(e -> this.createElement(element, false));
        // Like the main menu's command, New Diagram here ignores the clicked element.
        menu.add(new JMenuItem("New Diagram...")).addActionListener(e -> this.createElement(null, true));
        menu.show(invoker, x, y);
    }

    /**
     * One manager shared by showLogin, setupLocalWorkspace, selectRepository, isConnected and
     * getSession, so all of them see the same login state.
     */
    private final app.project.ProjectManager projectManager = new app.project.ProjectManager();

    /** The teamwork controller's adapter over this application. */
    private final DefaultProjectAction projectAction = new DefaultProjectAction(this);

    /** The teamwork adapter that the controller works through. */
    DefaultProjectAction getProjectAction() {
        return this.projectAction;
    }

    /** The window the teamwork operations work in. */
    public Component getWorkbench() {
        return this.mainFrame;
    }

    /** Shows the current project as it now is after a teamwork operation changed it. */
    public void syncProject() {
        // Only redraws. The repository object stays the same, so no listener is added again.
        this.refresh();
    }

    /** Whether the user is logged in to a team server. */
    public boolean isConnected() {
        return this.projectManager.isLoggedIn();
    }

    /** The unsaved changes of the current project. */
    public app.changes.ChangeTracker getChangeTracker() {
        // A new tracker over the current project is made on every call, with nothing cached
        // between calls.
        return new app.changes.ChangeTracker(this.currentProject);
    }

    /** The team-server projects the user works with. */
    public app.project.ProjectManager getProjectManager() {
        return this.projectManager;
    }

    /** The main window, as the parent of dialogs. */
    public Component getMainComponent() {
        // The same frame that getWorkbench and getMainFrame return.
        return this.mainFrame;
    }

    /**
     * Logs in to a teamwork server: with the stored details of the current repository when the
     * options allow it, else with the server address, user name and password the user enters
     * (a sign-up form when the options ask for one).
     */
    public void showLogin(Component parent, app.login.LoginOptions options) {
        app.repository.Repository current = this.projectManager.getRepository();
        // Auto-login is tried only when the options allow it and the current repository is a
        // teamwork one with a URL. If that connect does not log in, the form below is shown
        // instead.
        if (options.isAutoLogin() && current instanceof app.server.TeamworkRepository
                && TeamworkProjectAction.hasRepositoryUrl((app.server.TeamworkRepository) current)) {
            this.projectManager.connect((app.server.TeamworkRepository) current, parent);
            if (this.projectManager.isLoggedIn()) {
                return;
            }
        }
        // Prefilled from the server URL resolved through the project manager. 30 is the field's
        // width in columns.
        javax.swing.JTextField address = new javax.swing.JTextField(app.teamwork.ServerUrls.resolve(this.projectManager), 30);
        javax.swing.JTextField user = new javax.swing.JTextField();
        javax.swing.JPasswordField password = new javax.swing.JPasswordField();
        // Label and field pairs that JOptionPane lays out as one message.
        Object[] form = {"Server address:", address, "User name:", user, "Password:", password};
        String title = options.isSubscribe() ? "Sign up" : "Log-in";
        // Anything but OK, including closing the dialog, returns without connecting.
        if (JOptionPane.showConfirmDialog(parent, form, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // A new server repository is built each time; the current one is not edited.
        app.server.TeamworkRepository repository = new app.server.TeamworkRepository(app.server.ServerKind.SERVER);
        // The address is trimmed, while the user name is taken as typed.
        repository.setServerAddress(address.getText().trim());
        repository.setUserName(user.getText());
        // The password field's char array is turned into a String for the repository.
        repository.setPassword(new String(password.getPassword()));
        this.projectManager.connect(repository, parent);
        // Failure is judged from the manager's login state after connect.
        if (!this.projectManager.isLoggedIn()) {
            JOptionPane.showMessageDialog(parent, "Cannot connect to " + address.getText().trim() + ".", title, JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Sets up the local workspace (the team server on this machine) as the repository and logs in to it. */
    public void setupLocalWorkspace(Component parent) {
        // Local-cloud kind, with the same resolved URL that the login form prefills, marked as the
        // local workspace.
        app.server.TeamworkRepository repository = new app.server.TeamworkRepository(app.server.ServerKind.LOCAL_CLOUD);
        repository.setCloudAddress(app.teamwork.ServerUrls.resolve(this.projectManager));
        repository.setLocalWorkspace(true);
        this.projectManager.connect(repository, parent);
        // The error names the URL that the repository reports back after setup.
        if (!this.projectManager.isLoggedIn()) {
            JOptionPane.showMessageDialog(parent, "Cannot reach the local workspace at " + repository.getCloudUrl() + ".",
                    "Local Workspace", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The team-server session the user is logged in with (the repository logged in to), or null. */
    public app.server.TeamworkRepository getSession() {
        return this.projectManager.getServer();
    }

    /** The mode the user works in on web map pages: this application edits. */
    public app.diagram.editor.AuthInfo getAuthInfo() {
        return app.diagram.editor.AuthInfo.Default;
    }

    /** A monitor for the progress of a long task that a page started. */
    public app.progress.ProgressMonitor getProgressMonitor() {
        return app.progress.ProgressMonitor.begin();
    }

    /** The team server's copy of the current project changed: the project's views are told. */
    public void updateTeamworkProject() {
        // Skipped while no project has been set.
        if (this.currentProject != null) {
            this.currentProject.fireChanged();
        }
    }

    /** The diagram editors the application has open. */
    public app.editor.EditorWorkspace getWorkspace() {
        return this.workspace;
    }

    /**
     * The element ref selected in the model tree, when the access asked for is granted: reading
     * always is; writing needs an element that may be changed in a project that is not locked.
     */
    public app.datatable.ElementRef requestAccess(boolean write) {
        // Only an ElementRef selection counts. Any other element, or no selection, gives null for
        // reading too.
        DiagramElement selected = this.projectContext.getTreePane().getSelectedElement();
        if (!(selected instanceof app.datatable.ElementRef)) {
            return null;
        }
        // Writing also fails when the element cannot be modified or the license guard reports the
        // model locked. A modifiable ref in a locked model gives null for write but the ref for
        // read.
        if (write && (!selected.canModify() || app.architecture.LicenseGuard.isModelLocked(this.currentProject))) {
            return null;
        }
        return (app.datatable.ElementRef) selected;
    }

    /** The current project, or null when none is open. */
    public app.project.Project getProject() {
        // The owning project of the current repository, or null before any repository has been
        // set.
        return this.currentProject == null ? null : this.currentProject.getOwnerProject();
    }

    /** Opens the project file again, replacing the current project. */
    public void reopen(String path) {
        // Errors are always shown over the main window.
        this.openProject(path, true, true, this.mainFrame);
    }

    /** Opens the project file; the callback is handed the outcome's context by the caller. */
    public boolean openProject(String path, boolean showError, boolean replace, Component parent, app.opening.OpenCallback callback) {
        // The result is the four-argument form's: true only when the file was read and became
        // current.
        return this.openProject(path, showError, replace, parent);
    }

    /** Brings the diagram part's tab to the front; with a tab index, that tab of the part too. */
    public void openDiagramTab(app.project.Project project, Component part, Integer tabIndex) {
        // The part's own tab is brought forward first, then its inner tab is picked.
        this.mainFrame.getTabManager().show(part);
        // The inner tab is selected only when the part is a JTabbedPane and the index is below its
        // tab count. Index 5 on a three-tab pane only brings the part forward.
        if (tabIndex != null && part instanceof javax.swing.JTabbedPane && tabIndex.intValue() < ((javax.swing.JTabbedPane) part).getTabCount()) {
            ((javax.swing.JTabbedPane) part).setSelectedIndex(tabIndex.intValue());
        }
    }

    public void openDiagramTab(app.project.Project project, Component part, int tabIndex, int technologyContext) {
        // Delegates with the index boxed, so the same range check applies.
        this.openDiagramTab(project, part, Integer.valueOf(tabIndex));
    }

    /** Brings the property sheet part's tab to the front, showing its tab of the index. */
    public void openPropertyTab(app.project.Project project, Component part, int tabIndex) {
        // Property sheet tabs follow the same show-and-select path as diagram tabs.
        this.openDiagramTab(project, part, Integer.valueOf(tabIndex));
    }

    public void openPropertyTab(app.project.Project project, Component part, int tabIndex, int technologyContext) {
        this.openDiagramTab(project, part, Integer.valueOf(tabIndex));
    }

    /** Opens the process guide under the title in the options' tab, at the options' location. */
    public void openGuide(Component parent, String title, app.navigation.GuideOptions options) {
        // Reuses the tab that the options carry, otherwise makes a new GuideTab.
        app.guide.GuideTab tab = options.getTab() != null ? options.getTab() : new app.guide.GuideTab();
        // The location is shown in the tab before the tab is brought up under the title.
        tab.show(options.getLocation());
        this.mainFrame.getTabManager().show(title, tab);
    }

    /**
     * Kept apart from the repository's own undo and redo, which the Edit menu calls.
     */
    private final app.architecture.UndoManager undoManager = new app.architecture.UndoManager();

    /** The undo history of the current project as the process extensions see it. */
    public app.architecture.UndoManager getUndoManager() {
        return this.undoManager;
    }

    /**
     * Reads the diagram file and imports its first diagram, with the elements under it, into the
     * project; answers the imported diagram, or null when the file holds none or cannot be read
     * (the failure is logged).
     */
    public Object importDiagram(Component parent, java.io.File file, app.project.Project project, boolean asMainOne,
            boolean fromOtherProject, app.usage.TrackingContext tracking) {
        // The edit session that was current before the source file is read.
        EditSession current = EditSession.getCurrent();
        try {
            ModelRepository source = ModelRepository.open(file);
            // Makes that session current again after opening the source file, before anything is
            // copied into the target project.
            EditSession.setCurrent(current);
            // Returns from inside the loop, so only the first diagram is copied. A file with no
            // diagrams falls through to null.
            for (app.etl.Diagram diagram : source.getDiagramRenderer().getDiagrams()) {
                // Copies from the source repository into the given project's repository, which
                // need not be the current project.
                return new app.datatable.PropertyCopyContext(source, project.getModelRepository()).copy(diagram, true, true);
            }
        } catch (java.io.IOException | RuntimeException e) {
            app.support.ErrorLogger.log("Cannot import " + file, e);
        }
        return null;
    }
}
