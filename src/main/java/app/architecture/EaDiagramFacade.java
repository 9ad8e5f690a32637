/*
 * Static gateway between the process checks and the running application. Each method reaches the
 * application through ServiceLocator and either reads the model or performs a user-interface
 * action. Anything that touches Swing goes through onEventThread, which runs the job directly when
 * already on the event thread and otherwise blocks until the event thread has run it. Calls from
 * worker threads therefore return only after their effect is done. Three counters, guarded by the
 * class lock, track the nesting of project operations, model tree refresh suspension and
 * validation suspension. Each begin or suspend has to be paired with its end or resume.
 */
package app.architecture;

import app.bridge.AppContext;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.services.ServiceLocator;

/**
 * Access from the process checks to the model and the application's window.
 */
public final class EaDiagramFacade
{

    private EaDiagramFacade()
    {
    }

    /** The process diagram of a tree diagram: the diagram itself, or the one its element is in. */
    public static Diagram toDiagram(app.etl.Diagram etlDiagram)
    {
        // A null tree diagram comes back as null through the cast, and one that is already a
        // process diagram is returned as it is. Any other tree diagram is resolved again from its
        // model element.
        if (etlDiagram instanceof Diagram || etlDiagram == null)
        {
            return (Diagram) etlDiagram;
        }
        return toDiagram(etlDiagram.getModelElement());
    }

    /** The process diagram the element is in: the element or its nearest ancestor that is one; or null. */
    public static Diagram toDiagram(DiagramElement element)
    {
        // The walk starts at the element itself, so a Diagram passed in is its own answer. A null
        // element, or a parent chain with no Diagram in it, gives null.
        for (DiagramElement e = element; e != null; e = e.getParent())
        {
            if (e instanceof Diagram)
            {
                return (Diagram) e;
            }
        }
        return null;
    }

    /** Rebuilds the application's model tree, so that it shows the current lock states. */
    public static void refreshModelTree()
    {
        AppContext application = ServiceLocator.getInstance().getApplication();
        // Without a running application there is no tree to refresh, and the call does nothing.
        if (application != null)
        {
            application.getProjectContext().getTreePane().refresh();
        }
    }

    /** Whether the project holds changes not saved yet. */
    public static boolean hasPendingChanges(app.model.ModelRepository project)
    {
        return project.isModified();
    }

    /**
     * Opens the project file as the application's current project, on the event thread; the open
     * project stays as it is: its changes are saved first. Answers whether the file is the current project now.
     */
    public static boolean openProject(java.io.File file)
    {
        AppContext application = ServiceLocator.getInstance().getApplication();
        // A null file is never opened and answers false.
        if (file == null)
        {
            return false;
        }
        // Asking for the file that is already current skips the reopen and counts as success.
        if (file.equals(application.getCurrentProject().getFile()))
        {
            return true;
        }
        // Unsaved changes of a project that has a file are saved first, on the event thread, so
        // that replacing the project does not lose them. A modified project that was never given a
        // file is not saved here.
        if (application.getCurrentProject().getFile() != null && application.getCurrentProject().isModified())
        {
            onEventThread(application.getCurrentProject()::save);
        }
        // The one-element array carries the result out of the lambda. invokeAndWait has returned
        // before the value is read. If the wait is interrupted, the value stays false.
        boolean[] opened = new boolean[1];
        onEventThread(() -> opened[0] = application.openProject(file.getPath(), true, true, application.getMainFrame()));
        return opened[0];
    }

    /** Waits until the project being opened is open (until the event thread has run what was posted); answers the current project. */
    public static app.model.ModelRepository awaitProjectOpened()
    {
        // Posts an empty job and waits for it. The event thread runs jobs in order, so everything
        // posted before this has run once it returns. Called on the event thread itself, it runs
        // at once and waits for nothing.
        onEventThread(() -> { });
        return ServiceLocator.getInstance().getApplication().getCurrentProject();
    }

    /** Waits until a save in progress on the event thread is done; answers whether the current project is saved. */
    public static boolean awaitSave()
    {
        // Uses the same empty-job wait, so a save posted earlier has finished before the project's
        // state is read.
        onEventThread(() -> { });
        app.model.ModelRepository project = ServiceLocator.getInstance().getApplication().getCurrentProject();
        // A project that was never saved to a file counts as unsaved, even when it has no changes.
        return project.getFile() != null && !project.isModified();
    }

    /** Asks the user to save the current project, and saves it (asking for a file when it has none) if the user agrees. */
    public static void promptSave()
    {
        // The confirm dialog and the save both run on the event thread. A caller on another thread
        // blocks until the user has answered and any save has returned.
        onEventThread(() -> {
            AppContext application = ServiceLocator.getInstance().getApplication();
            if (javax.swing.JOptionPane.showConfirmDialog(application.getMainFrame(), app.i18n.Messages.get("Save the project first?"),
                    app.i18n.Messages.get("Save Project"), javax.swing.JOptionPane.YES_NO_OPTION) == javax.swing.JOptionPane.YES_OPTION)
                    {
                application.saveProject();
            }
        });
    }

    /** Opens the diagram of the project in the application's window. */
    public static void openDiagram(Diagram diagram, app.model.ModelRepository project)
    {
        ServiceLocator.getInstance().getApplication().open(diagram);
    }

    /**
     * Brings the linked model process up to date and saves its project (without one, the current project); with flag
     * set the label is recorded on the process as the label of this update ("updateLabel").
     */
    public static void updateProcess(app.etl.Diagram modelProcess, AppContext context, app.etl.ModelUpdateOptions modelOptions,
            boolean flag, String label, ProcessOptions options)
            {
        // The label is written only when flag is set and a linked process exists. The project is
        // saved either way.
        if (modelProcess != null && flag)
        {
            modelProcess.setModelPropertyAsString("updateLabel", label);
        }
        // The project of the linked process takes precedence over the context's current project.
        app.model.ModelRepository project = modelProcess == null ? context.getCurrentProject() : modelProcess.getModelRepository();
        onEventThread(() -> project.save());
    }

    /**
     * The settings the diagram's process is modelled with: its process type on the server
     * (VpProcessTypeDTO), the process map that the diagram or the nearest element above it was
     * created from ("processMapId", see ProcessMapInfo); settings without a type when none was.
     */
    public static ExportSettings getSettings(java.awt.Component parent, Diagram document)
    {
        ExportSettings settings = new ExportSettings();
        // Walks from the diagram up through its parents and stops at the first element with a
        // non-empty processMapId, so a value on the diagram wins over one on an ancestor.
        for (DiagramElement e = document; e != null; e = e.getParent())
        {
            String typeId = e.getModelPropertyAsString("processMapId");
            if (typeId != null && typeId.length() > 0)
            {
                com.vp.vpserver.shared.processmap.VpProcessTypeDTO type = new com.vp.vpserver.shared.processmap.VpProcessTypeDTO();
                ProcessMapInfo map = ExportFileCreator.getProcessMapInfo(typeId);
                type.setId(typeId);
                // getProcessMapInfo rereads the shipped list on each call. When the id is not
                // among the shipped process maps, the id itself serves as the type's name.
                type.setName(map != null ? map.getName() : typeId);
                settings.putValue(type);
                break;
            }
        }
        return settings;
    }

    /**
     * The processes of the project that the process filter accepts and the element filters let
     * through: the first the process itself, the second the element it belongs to (when it has one).
     */
    public static java.util.ArrayList<Diagram> queryProcesses(app.model.ModelRepository project, ProcessFilter processFilter,
            app.datatable.ElementFilter processElementFilter, app.datatable.ElementFilter ownerFilter)
            {
        java.util.ArrayList<Diagram> processes = new java.util.ArrayList<Diagram>();
        for (DiagramElement element : project.getAllElements())
        {
            // An element with no parent passes without ownerFilter being asked. Every accepted
            // element is cast to Diagram, so the filters must only let diagrams through.
            if (processFilter.accept(element) && processElementFilter.accept(element)
                    && (element.getParent() == null || ownerFilter.accept(element.getParent())))
                    {
                processes.add((Diagram) element);
            }
        }
        return processes;
    }

    /** Asks the user to confirm the export of the process; the settings hold the process, or null when cancelled. */
    public static ExportSettings chooseExportSettings(java.awt.Component parent, Diagram process)
    {
        int answer = javax.swing.JOptionPane.showConfirmDialog(parent,
                app.i18n.Messages.format("Export process \"{0}\"?", new String[] { process.getName() }),
                app.i18n.Messages.get("Export Process"), javax.swing.JOptionPane.OK_CANCEL_OPTION);
        // Any answer other than OK counts as cancel, including closing the dialog, and gives null.
        if (answer != javax.swing.JOptionPane.OK_OPTION)
        {
            return null;
        }
        ExportSettings settings = new ExportSettings();
        settings.putValue(process);
        return settings;
    }

    /**
     * These nesting counters are only read or written under the class lock, which is taken by the
     * synchronized static methods and by the block in resumeRefresh.
     */
    private static int projectOperations;
    private static int refreshSuspended;
    private static int validationSuspended;

    /** Marks the start of an operation that switches projects; the calls nest. */
    public static synchronized void beginProjectOperation()
    {
        projectOperations++;
    }

    public static synchronized void endProjectOperation()
    {
        // An unmatched end stops at zero instead of making the count negative.
        if (projectOperations > 0)
        {
            projectOperations--;
        }
    }

    /** Whether an operation that switches projects is running. */
    public static synchronized boolean isProjectOperation()
    {
        return projectOperations > 0;
    }

    /** Holds back the model tree's refresh until the matching resumeRefresh; the calls nest. */
    public static synchronized void suspendRefresh()
    {
        refreshSuspended++;
    }

    /** Ends a suspendRefresh; the last one refreshes the model tree. */
    public static void resumeRefresh()
    {
        boolean refresh;
        synchronized (EaDiagramFacade.class)
        {
            // The decrement and the test happen together under the lock, and only the call that
            // takes the count from 1 to 0 gets true. Example: two suspends give 2; the first
            // resume leaves 1 and does not refresh, and the second reaches 0 and refreshes. A
            // resume at 0 changes nothing.
            refresh = refreshSuspended > 0 && --refreshSuspended == 0;
        }
        // The refresh runs after the lock is released, because onEventThread blocks until the
        // event thread has run it. Holding the class lock during that wait could deadlock with
        // event-thread code that calls the synchronized methods.
        if (refresh)
        {
            onEventThread(EaDiagramFacade::refreshModelTree);
        }
    }

    /** Holds back the model's validation until the matching resumeValidation; the calls nest. */
    public static synchronized void suspendValidation()
    {
        validationSuspended++;
    }

    public static synchronized void resumeValidation()
    {
        // Extra resumes stop at zero, so one stray call cannot cancel a later suspend.
        if (validationSuspended > 0)
        {
            validationSuspended--;
        }
    }

    /** Whether the model's validation is held back. */
    public static synchronized boolean isValidationSuspended()
    {
        return validationSuspended > 0;
    }

    /** Whether the user is signed in to the team server. */
    public static boolean isSignedIn(app.model.ModelRepository project)
    {
        return ServiceLocator.getInstance().getApplication().getProjectManager().isLoggedIn();
    }

    /** Asks the user to sign in to the team server. */
    public static void signIn(app.model.ModelRepository project, java.awt.Component parent)
    {
        AppContext application = ServiceLocator.getInstance().getApplication();
        // The login dialog is shown on the event thread, and the caller waits until showLogin
        // returns.
        onEventThread(() -> application.showLogin(parent, new app.login.LoginOptions().setAutoLogin(true)));
    }

    /**
     * Whether the current project is on the team server: null while not signed in (not known yet),
     * else whether it has a server project.
     */
    public static Boolean getTeamworkEnabled()
    {
        AppContext application = ServiceLocator.getInstance().getApplication();
        if (!application.getProjectManager().isLoggedIn())
        {
            // Without a sign-in, whether the project is on the server cannot be told, so the
            // answer is null rather than false.
            return null;
        }
        return Boolean.valueOf(application.getCurrentProject().getServerProjectId() != null);
    }

    /**
     * The local file of the server project: the current project's or one of its references' whose
     * server project it is; null when there is none here.
     */
    public static java.io.File checkoutProject(String projectId)
    {
        app.model.ModelRepository current = ServiceLocator.getInstance().getApplication().getCurrentProject();
        // A null projectId matches nothing and gives null. The first project whose server id
        // matches wins.
        for (app.model.ModelRepository project : current.getProjects(true))
        {
            if (projectId != null && projectId.equals(project.getServerProjectId()))
            {
                return project.getFile();
            }
        }
        return null;
    }

    /** The stored artifact that holds the stored artifact value: its nearest ancestor record whose type is an artifact's; or null. */
    public static app.database.IdFormatRecord findOwningArtifact(app.database.IdFormatRecord value, app.database.DatabaseSession session)
    {
        // The climb starts at the value's parent, not at the value itself. It follows parent ids
        // until findById answers null.
        for (app.database.IdFormatRecord r = session.getElements().findById(value.getParentId()); r != null;
                r = session.getElements().findById(r.getParentId()))
                {
            // The type must both start with EAWorkItem and end with Artifact. A record with no
            // type is passed over and the climb goes on.
            if (r.getType() != null && r.getType().startsWith("EAWorkItem") && r.getType().endsWith("Artifact"))
            {
                return r;
            }
        }
        return null;
    }

    /** Converts the project file to this version: opens it and saves it again. Answers whether it worked. */
    public static boolean convertProject(java.io.File file, app.conversion.ConversionOptions options)
    {
        // When the file is already the current project, openProject answers true without reopening
        // it, and the project is still saved.
        if (!openProject(file))
        {
            return false;
        }
        app.model.ModelRepository project = ServiceLocator.getInstance().getApplication().getCurrentProject();
        onEventThread(project::save);
        return true;
    }

    /** Asks for a file and creates an empty project there; answers the file, or null when cancelled. */
    public static java.io.File createProject(java.awt.Component parent)
    {
        java.io.File[] chosen = new java.io.File[1];
        // The file chooser runs on the event thread. The empty project is then saved on the
        // calling thread, once the chooser has closed.
        onEventThread(() -> {
            javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
            if (chooser.showSaveDialog(parent) == javax.swing.JFileChooser.APPROVE_OPTION)
            {
                chosen[0] = chooser.getSelectedFile();
            }
        });
        // A cancelled chooser leaves the entry null, so nothing is created and null is returned.
        if (chosen[0] != null)
        {
            new app.model.ModelRepository().saveAs(chosen[0]);
        }
        return chosen[0];
    }

    /** Adds a reference from the current project to the project file; answers the reference's id. */
    public static String addReferencedProject(java.awt.Component parent, java.io.File file)
    {
        return ServiceLocator.getInstance().getApplication().getCurrentProject().getReferences(true).add(file);
    }

    /** Records on the process of the project the project file it is used from and its name there. */
    public static void registerProcess(app.model.ModelRepository project, String processId, java.io.File file, String name)
    {
        DiagramElement process = project.findById(processId);
        // An unknown process id changes nothing. A null file stores null as usedFrom.
        if (process != null)
        {
            process.setModelPropertyAsString("usedFrom", file == null ? null : file.getPath());
            process.setModelPropertyAsString("usedAs", name);
        }
    }

    private static void onEventThread(Runnable job)
    {
        // invokeAndWait must not be called from the event thread itself, so a job that is already
        // there runs in place.
        if (javax.swing.SwingUtilities.isEventDispatchThread())
        {
            job.run();
            return;
        }
        try
        {
            javax.swing.SwingUtilities.invokeAndWait(job);
        } catch (InterruptedException e)
        {
            // On interrupt, the thread's flag is restored and the method returns without waiting.
            // The job may still run later, so a caller that reads its result sees the default
            // value.
            Thread.currentThread().interrupt();
        } catch (java.lang.reflect.InvocationTargetException e)
        {
            // A failure inside the job is rethrown on the calling thread, wrapping the original
            // cause.
            throw new IllegalStateException(e.getCause());
        }
    }

    /** The stored element of the model type whose property refers to the stored element, or null. */
    public static app.database.IdFormatRecord findReferencingElement(app.database.IdFormatRecord element, String modelType,
            String propertyName, app.database.DatabaseSession session)
            {
        // The match is made on the element's code, not on its id.
        return session.getElements().findReferencing(modelType, propertyName, element.getCode());
    }

    /** The process map the work item is on: its nearest ancestor that is one; or null. */
    public static Diagram getDiagram(app.datatable.ElementRef ref)
    {
        return toDiagram(ref);
    }

    /** The process map of the process: its enterprise architecture diagram, or null. */
    public static Diagram getDiagram(app.datatable.ProcessDefinition process)
    {
        return process.getArchitecture();
    }

    /** The process model that owns the element: the element itself or its nearest ancestor that is one. */
    public static app.datatable.ProcessModel findProcessModel(app.datatable.MetaModelElement element)
    {
        // A MetaModelElement that is not a DiagramElement starts the walk at null and gives null.
        for (DiagramElement e = element instanceof DiagramElement ? (DiagramElement) element : null; e != null; e = e.getParent())
        {
            if (e instanceof app.datatable.ProcessModel)
                return (app.datatable.ProcessModel) e;
            // A phase linked to a process model answers that model without climbing further. A
            // phase without one is passed over, and the climb goes on.
            if (e instanceof app.datatable.Phase && ((app.datatable.Phase) e).getProcessModel() != null)
                return ((app.datatable.Phase) e).getProcessModel();
        }
        return null;
    }

    /**
     * The project's process model ("EAProcessModel") of the process type, or null; a null name
     * or id matches any.
     */
    public static app.datatable.ProcessModel locateProcessModel(app.project.ProjectContext project, Integer processType,
            String name, String id)
            {
        // A project without a repository holds no process models.
        if (project.getRepository() == null)
            return null;
        for (DiagramElement e : project.getRepository().findElements("EAProcessModel"))
        {
            // Elements of the type that are not ProcessModel instances are skipped.
            if (!(e instanceof app.datatable.ProcessModel))
                continue;
            app.datatable.ProcessModel m = (app.datatable.ProcessModel) e;
            // All three conditions must hold, and the first match in findElements order is
            // returned. Example: with processType null, name "A" and id null, the first model
            // named A of any type matches.
            if ((processType == null || processType.intValue() == m.getProcessType())
                    && (name == null || name.equals(m.getName())) && (id == null || id.equals(m.getId())))
                return m;
        }
        return null;
    }

    /** Creates the process model of the type with the name at the top of the project. */
    public static app.datatable.ProcessModel createProcessModel(app.project.ProjectContext project, String name, int processType)
    {
        app.datatable.ProcessModel m = (app.datatable.ProcessModel) project.getRepository().createNamedElement("EAProcessModel", name);
        m.setModelPropertyAsInt("processType", processType);
        return m;
    }

    /** Creates a diagram file of the diagram type with the name in the project's files. */
    public static app.etl.DiagramFile createDiagramFile(app.etl.FileContainer files, String diagramType, String name)
    {
        return (app.etl.DiagramFile) files.getRepository().createNamedElement(diagramType, name);
    }

    /** Creates the phase diagram ("PhaseDiagram") under the activity's phase. */
    public static app.etl.DiagramFile createPhaseDiagram(app.datatable.ActivityModel activity, app.etl.FileContainer files,
            boolean open)
            {
        app.datatable.Phase phase = activity.getPhase();
        // The new diagram takes the activity's name and is created even when the activity has no
        // phase.
        app.etl.DiagramFile diagram = createDiagramFile(files, "PhaseDiagram", activity.getName());
        // Without a phase, the diagram exists in the files but is not attached as a sub diagram.
        if (phase != null)
            phase.addSubDiagram(diagram);
        if (open)
            files.openFile(diagram);
        return diagram;
    }

    /** Gives a branch list read from an older file its variants collection. */
    public static void prepareBranchList(app.datatable.BranchList list)
    {
        list.getVariants(true);
    }

    /** Opens the diagram in the application's window; the other arguments select nothing more here. */
    public static void openDiagram(app.etl.Diagram diagram, Object shape, Object selection, boolean select,
            Object listener, Object options)
            {
        ServiceLocator.getInstance().getApplication().open(diagram);
    }

    /** The evaluation allows up to five deliverables in a process. */
    public static final int EVALUATION_DELIVERABLES = 5;

    /** True when an unlicensed product would pass the evaluation's deliverables with one more. */
    public static boolean exceedsDeliverableLimit(app.datatable.ProcessModel process)
    {
        // A licensed product is never limited.
        if (LicenseState.getInstance().isLicensed())
            return false;
        app.datatable.DeliverableCollection c = process.getDeliverables(false);
        // Five or more counts as exceeding, because the check is made before another deliverable
        // is added: 4 existing allows a fifth, and 5 existing blocks a sixth. A process with no
        // deliverable collection counts as having none.
        return c != null && c.metaModelElementCount() >= EVALUATION_DELIVERABLES;
    }

    /** True when an unlicensed product exports a process with more deliverables than the evaluation allows. */
    public static boolean exceedsExportLimit(app.datatable.ProcessModel process)
    {
        if (LicenseState.getInstance().isLicensed())
            return false;
        app.datatable.DeliverableCollection c = process.getDeliverables(false);
        // The limit is strictly above five: a process with exactly five deliverables exports, and
        // one with six does not.
        return c != null && c.metaModelElementCount() > EVALUATION_DELIVERABLES;
    }
}
