package app.architecture;

import app.bridge.AppContext;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.services.ServiceLocator;

/**
 * Access from the process checks to the model and the application's window.
 */
public final class EaDiagramFacade {

    private EaDiagramFacade() {
    }

    /** The process diagram of a tree diagram: the diagram itself, or the one its element is in. */
    public static Diagram toDiagram(app.etl.Diagram etlDiagram) {
        if (etlDiagram instanceof Diagram || etlDiagram == null) {
            return (Diagram) etlDiagram;
        }
        return toDiagram(etlDiagram.getModelElement());
    }

    /** The process diagram the element is in: the element or its nearest ancestor that is one; or null. */
    public static Diagram toDiagram(DiagramElement element) {
        for (DiagramElement e = element; e != null; e = e.getParent()) {
            if (e instanceof Diagram) {
                return (Diagram) e;
            }
        }
        return null;
    }

    /** Rebuilds the application's model tree, so that it shows the current lock states. */
    public static void refreshModelTree() {
        AppContext application = ServiceLocator.getInstance().getApplication();
        if (application != null) {
            application.getProjectContext().getTreePane().refresh();
        }
    }

    /** Whether the project holds changes not saved yet. */
    public static boolean hasPendingChanges(app.model.ModelRepository project) {
        return project.isModified();
    }

    /** Opens the project file as the application's current project, on the event thread; the open project stays open. */
    public static void openProject(java.io.File file) {
        AppContext application = ServiceLocator.getInstance().getApplication();
        if (file.equals(application.getCurrentProject().getFile())) {
            return;
        }
        onEventThread(() -> application.openProject(file.getPath(), true, true, application.getMainFrame()));
    }

    /** Waits until the project being opened is open: until the event thread has run what was posted. */
    public static void awaitProjectOpened() {
        onEventThread(() -> { });
    }

    /** Waits until a save in progress on the event thread is done. */
    public static void awaitSave() {
        onEventThread(() -> { });
    }

    /** Opens the diagram of the project in the application's window. */
    public static void openDiagram(Diagram diagram, app.model.ModelRepository project) {
        ServiceLocator.getInstance().getApplication().open(diagram);
    }

    /**
     * Brings the linked model process up to date and saves its project (without one, the current project); with flag
     * set the label is recorded on the process as the label of this update ("updateLabel").
     */
    public static void updateProcess(app.etl.Diagram modelProcess, AppContext context, app.etl.ModelUpdateOptions modelOptions,
            boolean flag, String label, ProcessOptions options) {
        if (modelProcess != null && flag) {
            modelProcess.setModelPropertyAsString("updateLabel", label);
        }
        app.model.ModelRepository project = modelProcess == null ? context.getCurrentProject() : modelProcess.getModelRepository();
        onEventThread(() -> project.save());
    }

    /**
     * The settings the diagram's process is modelled with: its process type on the server
     * (VpProcessTypeDTO), from the "processTypeId" of the diagram or of the nearest element above
     * it that has one; settings without a type when none has.
     */
    public static ExportSettings getSettings(java.awt.Component parent, Diagram document) {
        ExportSettings settings = new ExportSettings();
        for (DiagramElement e = document; e != null; e = e.getParent()) {
            String typeId = e.getModelPropertyAsString("processTypeId");
            if (typeId != null && typeId.length() > 0) {
                com.vp.vpserver.shared.processmap.VpProcessTypeDTO type = new com.vp.vpserver.shared.processmap.VpProcessTypeDTO();
                type.setId(typeId);
                type.setName(e.getModelPropertyAsString("processTypeName"));
                settings.putValue(type);
                break;
            }
        }
        return settings;
    }

    private static void onEventThread(Runnable job) {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            job.run();
            return;
        }
        try {
            javax.swing.SwingUtilities.invokeAndWait(job);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
