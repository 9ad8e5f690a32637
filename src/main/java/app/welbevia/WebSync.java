/*
 * Glue for the process extensions, with three independent jobs. runSynced brackets an action
 * between beginSync and endSync of WebModelSync. submit logs a step action and marks the open
 * project changed. The template methods read properties resources from the class path:
 * getProjectInfo for the version, importProcessMap for the map to create. The application is
 * looked up through ServiceLocator on every call and may be absent, in which case nothing is
 * changed.
 */
package app.welbevia;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.datatable.Diagram;
import app.etl.DiagramData;
import app.etl.DiagramKey;
import app.info.ProjectInfo;
import app.project.Project;
import app.support.ErrorLogger;
import app.team.WebModelSync;
import app.usage.TrackingContext;

/**
 * Web sync of the process extensions: runs work on a shared project under the web-model sync
 * lock, hands step actions of cloud-hosted projects over, and imports process maps from the
 * installed templates (resources under templates/, described by templates/templates.properties).
 */
public class WebSync {

    /** Runs the action on the shared project while the web models are locked against syncs. */
    public void runSynced(Project project, Runnable action) {
        // The token from beginSync must be handed back to endSync, which the finally does even
        // when the action throws.
        Object lock = WebModelSync.beginSync();
        try {
            action.run();
        } finally {
            WebModelSync.endSync(lock);
        }
    }

    /**
     * Hands the step action on the element to web sync: it is saved with the project's next sync,
     * so the project is marked changed.
     */
    public void submit(Component parent, WelbeViaAction action, String elementId, boolean finalResult, String label) {
        app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
        // The step is only logged here, as label: action elementId, with " (final)" appended for a
        // final result.
        ErrorLogger.log("[Web sync] " + label + ": " + action + " " + elementId + (finalResult ? " (final)" : ""));
        // With no application or no open project, there is nothing to mark.
        if (application != null && application.hasProject()) {
            application.getProject().markModified();
        }
    }

    /** The installed templates' service pack version, or null when no templates are installed. */
    public ProjectInfo getProjectInfo() {
        InputStream in = WebSync.class.getResourceAsStream("/templates/templates.properties");
        // A missing resource means that no templates are installed.
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            Properties properties = new Properties();
            properties.load(stream);
            String version = properties.getProperty("servicePackVersion");
            // A missing key gives a ProjectInfo holding null; trim lets " 3 " parse as 3, and
            // non-numeric text such as "x" throws NumberFormatException, giving null overall.
            return new ProjectInfo(version == null ? null : Integer.valueOf(version.trim()));
        } catch (IOException | NumberFormatException e) {
            ErrorLogger.log("Cannot read the templates' description", e);
            return null;
        }
    }

    /**
     * Imports the process map of the template file (a properties file naming the map) into the
     * current project: the diagram of the type, under the name the template gives, drawn for a new
     * process of the template's kind (the key's variant). Answers the process; null when the
     * template is not installed or cannot be read.
     */
    public Diagram importProcessMap(String templateId, String diagramType, DiagramKey key, String typeName, String label,
            boolean open, DiagramData<?> data, TrackingContext monitor) {
        InputStream in = WebSync.class.getResourceAsStream("/templates/" + templateId);
        if (in == null) {
            // A missing template is logged with both its id and the diagram type, and null is
            // returned.
            ErrorLogger.log("No template " + templateId + " for " + diagramType);
            return null;
        }
        app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
        Properties template = new Properties();
        try (InputStream stream = in) {
            template.load(stream);
        } catch (IOException e) {
            ErrorLogger.log("Cannot read the template " + templateId, e);
            return null;
        }
        // Checked only after the template was read, so an unreadable template is logged even when
        // no project is open.
        if (application == null || !application.hasProject()) {
            return null;
        }
        // The template's "name" property names the new element; without it, the label does.
        app.datatable.DiagramElement map = application.getCurrentProject().createNamedElement(diagramType, template.getProperty("name", label));
        Diagram process = app.etl.ElementLookup.lookup(map, app.etl.CreateMode.YesAsSubDiagram);
        // The key's variant is stored as a text property of the process.
        process.setModelPropertyAsString("variant", key.getVariant());
        return process;
    }
}
