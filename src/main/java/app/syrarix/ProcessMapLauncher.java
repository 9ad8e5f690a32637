/*
 * Reads a guide-through process XML file into a new process of the project, then builds its
 * phases, lanes, deliverables, element refs and steps, and opens its process map and deliverable
 * repository. The import walks the DOM phase by phase; readLane fills each lane before the monitor
 * reports that phase as done. The other static methods pick an existing process, create a process
 * under a name no other process has, or open a diagram in the application. Nothing is kept between
 * calls.
 */
package app.syrarix;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.architecture.EaDiagramFacade;
import app.datatable.Deliverable;
import app.datatable.ElementRef;
import app.datatable.Lane;
import app.datatable.Phase;
import app.datatable.ProcessModel;
import app.datatable.Step;
import app.progress.ProgressMonitor;
import app.project.ProjectContext;
import app.support.ErrorLogger;

/**
 * Brings a guide-through process file (as ProcessExporter writes it) into a project: the process
 * with its phases, lanes, deliverables, element refs and steps, and its process map and
 * deliverable repository.
 */
public final class ProcessMapLauncher {
    /** The process type of an imported guide-through process: the one "Open Guide-through Process" opens. */
    public static final int IMPORTED_TYPE = 3;

    private ProcessMapLauncher() {
    }

    /**
     * The process read from the file, or null when the file cannot be read. The flags are kept
     * on the process: whether the help desk, error and change roots are attached to it.
     */
    public static ProcessModel importSyraRixFile(Component parent, ProjectContext project, File file,
            boolean attachHelpDesc, boolean attachErrorRoot, boolean attachChangeRoot, ProgressMonitor monitor) {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With this feature set, a file that carries a DOCTYPE declaration fails to parse, and
            // the SAXException leads to null below. A parser that lacks the feature throws
            // ParserConfigurationException from setFeature, with the same result.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            doc = factory.newDocumentBuilder().parse(file);
        } catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            // Every read or parse failure is logged and returned as null before any process has
            // been created.
            ErrorLogger.log(e);
            return null;
        }
        Element root = doc.getDocumentElement();
        // A well-formed file whose root is some other element also gives null, but without a log
        // entry.
        if (!"guideThroughProcess".equals(root.getTagName()))
            return null;
        // The process is created with the imported type before any child is read, and the three
        // flags are kept on it as boolean model properties.
        ProcessModel process = EaDiagramFacade.createProcessModel(project, root.getAttribute("name"), IMPORTED_TYPE);
        process.setModelPropertyAsBoolean("attachHelpDesc", attachHelpDesc);
        process.setModelPropertyAsBoolean("attachErrorRoot", attachErrorRoot);
        process.setModelPropertyAsBoolean("attachChangeRoot", attachChangeRoot);
        // getElementsByTagName returns matching descendants at any depth, in document order, for
        // phases here and for lanes, deliverables, refs and steps below.
        NodeList phases = root.getElementsByTagName("phase");
        for (int i = 0; i < phases.getLength(); i++) {
            Element pe = (Element) phases.item(i);
            // Each phase takes the file's id and a link back to the process, and it joins the
            // phase list before its lanes are read.
            Phase phase = (Phase) process.createChild("EAPhase", pe.getAttribute("name"));
            phase.setId(pe.getAttribute("id"));
            phase.setProcessModel(process);
            process.getPhases(true).addPhase(phase);
            NodeList lanes = pe.getElementsByTagName("lane");
            for (int j = 0; j < lanes.getLength(); j++)
                readLane(process, phase, (Element) lanes.item(j));
            // Progress is the share of phases done: with 4 phases, the second reports (1 + 1.0) /
            // 4 = 0.5. The 1.0 keeps the division in floating point. The body runs only when there
            // is a phase, so the divisor is never zero.
            if (monitor != null)
                monitor.update((i + 1.0) / phases.getLength(), phase.getName());
        }
        // The map and the repository are made only after every phase and lane is attached.
        SyraRixActions.openDefaultProcessMap(process, project);
        SyraRixActions.createDeliverableRepository(process, project);
        if (monitor != null)
            monitor.done();
        return process;
    }

    /**
     * Builds one lane under the phase, then its deliverable, then its element refs, each ref with
     * its steps.
     */
    private static void readLane(ProcessModel process, Phase phase, Element le) {
        Lane lane = (Lane) phase.createChild("EALane", le.getAttribute("name"));
        lane.setId(le.getAttribute("id"));
        lane.setPhase(phase);
        // Only the text true, in any letter case, makes the lane repeatable; a missing or
        // different value gives false.
        lane.setRepeatable(Boolean.parseBoolean(le.getAttribute("repeatable")));
        phase.getLanes(true).addLane(lane);
        NodeList ds = le.getElementsByTagName("deliverable");
        // Only the lane's first deliverable element is read. It is linked to the lane and added to
        // the process's deliverable list.
        if (ds.getLength() > 0) {
            Element de = (Element) ds.item(0);
            Deliverable d = (Deliverable) process.createChild("EADeliverable", de.getAttribute("name"));
            d.setPersistentId(de.getAttribute("persistentId"));
            d.setLane(lane);
            d.setProcessModel(process);
            lane.setDeliverable(d);
            process.getDeliverables(true).addDeliverable(d);
        }
        NodeList refs = le.getElementsByTagName("elementRef");
        for (int k = 0; k < refs.getLength(); k++) {
            Element re = (Element) refs.item(k);
            ElementRef ref = (ElementRef) lane.createChild("EAElementRef", re.getAttribute("name"));
            ref.setModelPropertyAsString("activityId", re.getAttribute("activityId"));
            lane.getElementRefs(true).addMetaModelElement(ref);
            NodeList steps = re.getElementsByTagName("step");
            for (int s = 0; s < steps.getLength(); s++) {
                Element se = (Element) steps.item(s);
                // Steps are created as children of their element ref, and their stepId and skipped
                // flag are stored in the same way as the ref's values.
                Step step = (Step) ref.createChild("EADetailStep", se.getAttribute("name"));
                step.setModelPropertyAsString("stepId", se.getAttribute("stepId"));
                step.setSkipped(Boolean.parseBoolean(se.getAttribute("skipped")));
            }
        }
    }

    /**
     * Asks which of the project's processes to take; null when the project has none or the user
     * cancels.
     */
    public static app.datatable.Diagram selectDiagram(Component parent, app.project.Project project) {
        app.datatable.DiagramElement[] processes = project.getModelRepository().findElements("EAProcessModel");
        // The dialog preselects processes[0], so an empty project must return before it. The
        // instanceof test below turns a cancel into null.
        if (processes.length == 0)
            return null;
        Object chosen = javax.swing.JOptionPane.showInputDialog(parent, "Process:", "Select Process",
                javax.swing.JOptionPane.QUESTION_MESSAGE, null, processes, processes[0]);
        return chosen instanceof app.datatable.Diagram ? (app.datatable.Diagram) chosen : null;
    }

    /**
     * Creates a process of the process type in the project, named from the prefix so that no other
     * process has the name; the meta format and function are kept on it.
     */
    public static app.datatable.Diagram createProcess(Component parent, int modelType, String namePrefix, int metaFormat,
            int function, app.project.Project project, ProgressMonitor monitor, app.usage.TrackingContext tracking) {
        java.util.Set<String> names = new java.util.HashSet<String>();
        for (app.datatable.DiagramElement process : project.getModelRepository().findElements("EAProcessModel"))
            names.add(process.getName());
        String name = namePrefix;
        // Each candidate that is already taken goes to nextName in turn, and the first name that
        // is not among the existing processes is used.
        while (names.contains(name))
            name = app.util.NameGenerator.getInstance().nextName(name);
        ProcessModel process = (ProcessModel) project.getModelRepository().createNamedElement("EAProcessModel", name);
        process.setModelPropertyAsInt("processType", modelType);
        process.setModelPropertyAsInt("metaFormat", metaFormat);
        process.setModelPropertyAsInt("function", function);
        project.markModified();
        return process;
    }

    /**
     * Opens the process map of the diagram in the application's diagram pane, which offers no
     * transform or search request to hand to the two actions.
     */
    public static void openProcessMap(app.datatable.Diagram diagram, Component workbench, app.project.Project project,
            Runnable onTransform, Runnable onRequestSearch, ProgressMonitor monitor) {
        app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
        // Nothing opens when no application is registered.
        if (application != null)
            application.open(diagram);
    }
}
