/*
 * Builds an XML DOM of a process model, one phase element per phase with nested lanes,
 * deliverables, element refs and steps, and then serializes it with indentation to a file. export
 * drives the loop over phases and reports progress after each one, phase builds the subtree of a
 * single phase, and text turns null values into empty attributes. The target file comes from the
 * settings when they hold one, otherwise from a new temporary file. Any I/O, parser or transformer
 * failure is logged and reported as a null result.
 */
package app.export;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.architecture.ExportSettings;
import app.datatable.Deliverable;
import app.datatable.ElementRef;
import app.datatable.Lane;
import app.datatable.LaneCollection;
import app.datatable.Phase;
import app.datatable.PhaseCollection;
import app.datatable.ProcessModel;
import app.datatable.Step;
import app.io.SafeFileOutputStream;
import app.project.ProjectContext;
import app.support.ErrorLogger;

/**
 * Writes a guide-through process file: an XML document &lt;guideThroughProcess name&gt; with its
 * phases, their lanes (with the deliverable and the element refs with their steps). The file is
 * the one the settings hold (a File), else a temporary file.
 */
public final class ProcessExporter
{
    private ProcessExporter()
    {
    }

    /** The file written, or null when it could not be written. */
    public static File export(Component parent, ProjectContext project, ProcessModel process, ExportSettings settings,
            ProcessCanvasRules progress)
    {
        try {
            // Null settings, or settings holding no File value, both fall through to a temporary
            // file.
            File target = settings == null ? null : settings.getValue(File.class);
            // The temporary file is created at once with a "process" prefix and a ".gtp" suffix in
            // the default temporary folder.
            if (target == null)
                target = File.createTempFile("process", ".gtp");
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("guideThroughProcess");
            // getProcessName is passed to setAttribute unchecked, unlike the phase attributes,
            // which go through text.
            root.setAttribute("name", process.getProcessName());
            doc.appendChild(root);
            PhaseCollection phases = process.getPhases(false);
            // A process without a phase collection still produces a root element, with no
            // children.
            Phase[] all = phases == null ? new Phase[0] : phases.elements();
            for (int i = 0; i < all.length; i++) {
                root.appendChild(phase(doc, all[i]));
                // Progress is reported after each phase is appended, so with 3 phases the listener
                // hears (1,3), (2,3), (3,3); with no phases it is never called.
                if (progress != null)
                    progress.progress(i + 1, all.length);
            }
            // A default transformer copies the DOM unchanged; INDENT only adds line breaks and
            // indentation to the output.
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            // try-with-resources closes the stream even when transform throws, before the catch
            // below logs the failure.
            try (OutputStream out = new SafeFileOutputStream(target)) {
                t.transform(new DOMSource(doc), new StreamResult(out));
            }
            // The file is returned only after a complete write.
            return target;
        } catch (IOException | ParserConfigurationException | TransformerException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Builds one phase subtree in a fixed order: the phase's ids and names, then per lane its
     * deliverable, then its element refs with their steps.
     */
    private static Element phase(Document doc, Phase phase)
    {
        Element e = doc.createElement("phase");
        // Both ids use the "processId" model property, not the element's own identifier.
        e.setAttribute("id", text(phase.getModelPropertyAsString("processId")));
        e.setAttribute("name", text(phase.getName()));
        LaneCollection lanes = phase.getLanes(false);
        // A phase with no lane collection is written as an empty phase element.
        if (lanes != null) {
            for (Lane lane : lanes.elements()) {
                Element l = doc.createElement("lane");
                l.setAttribute("id", text(lane.getModelPropertyAsString("processId")));
                l.setAttribute("name", text(lane.getName()));
                // String.valueOf writes "true" or "false" in the file.
                l.setAttribute("repeatable", String.valueOf(lane.getModelPropertyAsBoolean("repeatable")));
                Deliverable d = lane.getDeliverable();
                // A lane without a deliverable simply has no deliverable child.
                if (d != null) {
                    Element de = doc.createElement("deliverable");
                    de.setAttribute("name", text(d.getName()));
                    de.setAttribute("persistentId", text(d.getPersistentId()));
                    l.appendChild(de);
                }
                // The element refs are fetched twice, once for the null check and once for the
                // loop.
                if (lane.getElementRefs(false) != null) {
                    for (ElementRef ref : lane.getElementRefs(false).elements()) {
                        Element r = doc.createElement("elementRef");
                        r.setAttribute("activityId", text(ref.getActivityId()));
                        r.setAttribute("name", text(ref.getName()));
                        // Unlike phases, lanes and refs, the step collection is used without a
                        // null check.
                        for (Step step : ref.getSteps(false).elements()) {
                            Element s = doc.createElement("step");
                            s.setAttribute("stepId", text(step.getStepId()));
                            s.setAttribute("name", text(step.getName()));
                            // Written as "true" or "false", as with repeatable.
                            s.setAttribute("skipped", String.valueOf(step.isSkipped()));
                            r.appendChild(s);
                        }
                        l.appendChild(r);
                    }
                }
                e.appendChild(l);
            }
        }
        return e;
    }

    /**
     * Maps null to "" so that every attribute is present, even when its value is empty.
     */
    private static String text(String value)
    {
        return value == null ? "" : value;
    }
}
