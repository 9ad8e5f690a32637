/*
 * Every canvas name has a test method and an apply method, each passing a fixed string to one
 * shared lookup-and-compare or lookup-and-store helper. A process holds one canvas name under a
 * single property, so applying another name replaces it, and every test but the matching one turns
 * false. With no application or project open, or with the current project belonging to another
 * model, tests return false and applies do nothing. exportCanvas walks a canvas depth first,
 * writing each element before its children and reporting progress along the way.
 */
package app.canvas;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.architecture.ExportSettings;
import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.etl.CanvasDiagram;
import app.model.ModelRepository;
import app.services.ServiceLocator;
import app.support.ErrorLogger;

/**
 * The canvases and methodologies a process can be given (JIT frameworks, BPR, the Scrum canvases,
 * the quality control canvases): applying one records its name on the process ("processCanvas"),
 * and the tests answer whether it is the one recorded. The process is looked up by id in the open
 * project whose model id is the host model id. Also writes a canvas's package file.
 */
public final class ProcessCanvasRules
{
    /**
     * This is the one model property that all tests and applies share; canvases stored under a
     * different property name would no longer be found.
     */
    private static final String PROPERTY = "processCanvas";

    private ProcessCanvasRules()
    {
    }

    /**
     * Resolves the process only in the current project; a host model id naming any other project
     * yields null instead of a search elsewhere.
     */
    private static DiagramElement find(String hostModelId, String processId)
    {
        AppContext application = ServiceLocator.getInstance().getApplication();
        ModelRepository project = application == null ? null : application.getCurrentProject();
        // hostModelId must equal the current project's model id exactly for the lookup to go
        // ahead.
        if (project == null || !project.getModelId().equals(hostModelId))
            return null;
        return project.findById(processId);
    }

    /**
     * Compares with the constant name first, so an unset property reads as false; for example, a
     * process storing "Togaf" answers true to isTogaf and false to isPmbok.
     */
    private static boolean is(String hostModelId, String processId, String canvas)
    {
        DiagramElement process = find(hostModelId, processId);
        return process != null && canvas.equals(process.getModelPropertyAsString(PROPERTY));
    }

    /**
     * Overwrites whatever canvas name the process held; a process that cannot be found is left
     * alone, and no error is raised.
     */
    private static void apply(String hostModelId, String processId, String canvas)
    {
        DiagramElement process = find(hostModelId, processId);
        if (process != null)
            process.setModelPropertyAsString(PROPERTY, canvas);
    }

    /**
     * Each is/apply pair below differs only in its stored name, and the name applyX writes is
     * exactly the string isX looks for, so a pair must keep the two equal.
     */
    public static boolean isTogaf(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "Togaf");
    }

    public static void applyTogaf(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "Togaf");
    }

    public static boolean isPmbok(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "Pmbok");
    }

    public static void applyPmbok(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "Pmbok");
    }

    /**
     * The four complexity levels are separate names in the same property, so a process carries at
     * most one of them at a time.
     */
    public static boolean isBasicComplexity(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "BasicComplexity");
    }

    public static void applyBasicComplexity(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "BasicComplexity");
    }

    public static boolean isLowComplexity(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "LowComplexity");
    }

    public static void applyLowComplexity(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "LowComplexity");
    }

    public static boolean isMediumComplexity(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "MediumComplexity");
    }

    public static void applyMediumComplexity(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "MediumComplexity");
    }

    public static boolean isHighComplexity(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "HighComplexity");
    }

    public static void applyHighComplexity(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "HighComplexity");
    }

    /**
     * The architecture frameworks share that same property too, so applying any of them clears a
     * complexity level or another framework.
     */
    public static boolean isModaf(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "Modaf");
    }

    public static void applyModaf(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "Modaf");
    }

    public static boolean isDodaf(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "Dodaf");
    }

    public static void applyDodaf(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "Dodaf");
    }

    public static boolean isNaf(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "Naf");
    }

    public static void applyNaf(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "Naf");
    }

    public static boolean isBpr(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "Bpr");
    }

    public static void applyBpr(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "Bpr");
    }

    /**
     * The Scrum and Nexus canvases likewise replace whatever canvas or framework was stored
     * before.
     */
    public static boolean isScrumCanvas(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "ScrumCanvas");
    }

    public static void applyScrumCanvas(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "ScrumCanvas");
    }

    public static boolean isLargeScaleScrum(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "LargeScaleScrum");
    }

    public static void applyLargeScaleScrum(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "LargeScaleScrum");
    }

    public static boolean isLargeScaleScrumTeam(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "LargeScaleScrumTeam");
    }

    public static void applyLargeScaleScrumTeam(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "LargeScaleScrumTeam");
    }

    public static boolean isNexusCanvas(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "NexusCanvas");
    }

    public static void applyNexusCanvas(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "NexusCanvas");
    }

    /**
     * The quality control canvases also share the single property with all the names above.
     */
    public static boolean isQcTools(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "QcTools");
    }

    public static void applyQcTools(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "QcTools");
    }

    public static boolean isQcCategorized(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "QcCategorized");
    }

    public static void applyQcCategorized(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "QcCategorized");
    }

    public static boolean isQcDmaic(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "QcDmaic");
    }

    public static void applyQcDmaic(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "QcDmaic");
    }

    public static boolean isQcPdca(String hostModelId, String processId)
    {
        return is(hostModelId, processId, "QcPdca");
    }

    public static void applyQcPdca(String hostModelId, String processId)
    {
        apply(hostModelId, processId, "QcPdca");
    }

    /**
     * Writes the canvas's package to a temporary .dat file: the canvas and the elements under it,
     * one line each (depth, id, model type, name, tab-separated). Null when it cannot be written.
     */
    public static File exportCanvas(Component parent, CanvasDiagram canvas, ExportSettings settings, ExportProgressCallback callback)
    {
        // Any IOException from creating or writing the file is logged with the canvas name before
        // the null return.
        try {
            // The file is created in the system temporary folder with a generated name and is not
            // deleted here, so the caller owns it.
            File file = File.createTempFile("canvas", ".dat");
            // The writer is closed before the file is returned, so its contents are flushed for
            // whoever reads it.
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                // A one-element array gives all levels of the recursion one shared running count.
                int[] written = new int[1];
                write(out, canvas, 0, written, callback);
            }
            return file;
        } catch (IOException e) {
            ErrorLogger.log("Cannot export canvas " + canvas.getName(), e);
            return null;
        }
    }

    /**
     * Writes depth first: the element's own line, then each child at depth + 1 in toChildrenArray
     * order.
     */
    private static void write(Writer out, DiagramElement element, int depth, int[] written, ExportProgressCallback callback) throws IOException
    {
        // A null name becomes an empty last field, so every line keeps four tab-separated fields,
        // for example depth 0, the canvas id, its type, then an empty name.
        out.write(depth + "\t" + element.getId() + "\t" + element.getModelType() + "\t" + (element.getName() == null ? "" : element.getName()) + "\n");
        written[0]++;
        DiagramElement[] children = element.toChildrenArray();
        // The reported total counts only what has been written so far plus this element's direct
        // children; for example, a canvas with two leaf children reports (1,3), then (2,2) and
        // (3,3).
        if (callback != null)
            callback.progress(written[0], written[0] + children.length);
        for (DiagramElement child : children)
            write(out, child, depth + 1, written, callback);
    }
}
