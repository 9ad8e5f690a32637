package app.diagram.editor;

import java.awt.GraphicsEnvironment;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import com.teamdev.jxbrowser.chromium.JSONString;

import app.architecture.ModelOpenParams;
import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.InputCollection;
import app.datatable.InputEntry;
import app.datatable.ModelProperty;
import app.datatable.OutputCollection;
import app.datatable.OutputEntry;
import app.datatable.Diagram;
import app.etl.CreateMode;
import app.etl.ElementLookup;
import app.etl.MapReference;
import app.etl.ProcessCanvasDiagram;
import app.i18n.Messages;
import app.icons.DocumentIcon;
import app.json.JsonArray;
import app.json.JsonObject;
import app.model.ElementIdentifier;
import app.model.ModelRepository;
import app.process.ProcessItems;
import app.progress.ProgressMonitor;
import app.renvofen.ListModelTrapezoidAction;
import app.transaction.Transaction;

/**
 * The editor panel of a process canvas: the team server's canvas page in the panel's browser
 * view, with its toolbar and the Deliverable side tab beside it. Opened in a tab of the main
 * window by Browser > Open Web Map... for a process canvas page.
 */
public class ProcessCanvasEditor extends ProcessCanvas {
    private static final long serialVersionUID = 1L;

    public ProcessCanvasEditor(ProcessCanvasDiagram diagram) {
        super("Process Canvas", diagram, true);
    }

    /**
     * Opens the process canvas of the map id in a tab of the main window: the canvas of the
     * current project that shows that map, made when the project has none yet.
     */
    public static ProcessCanvasEditor open(AppContext app, String mapId, String elementId) {
        ModelRepository project = app.getCurrentProject();
        ProcessCanvasDiagram diagram = null;
        for (DiagramElement element : project.findElements("ProcessCanvas")) {
            if (element instanceof ProcessCanvasDiagram && mapId.equals(((ProcessCanvasDiagram) element).getMapKey())) {
                diagram = (ProcessCanvasDiagram) element;
            }
        }
        if (diagram == null) {
            diagram = (ProcessCanvasDiagram) project.createNamedElement("ProcessCanvas", "Process Canvas " + mapId);
            diagram.putProperty("mapStringId", mapId);
        }
        if (elementId != null && !elementId.isEmpty()) {
            diagram.putProperty("mapRevision", elementId);
        }
        // A canvas already open keeps its tab.
        for (java.awt.Component open : app.getMainFrame().getTabManager().getComponents()) {
            if (open instanceof ProcessCanvasEditor && ((ProcessCanvasEditor) open).getDiagram() == diagram) {
                app.getMainFrame().getTabManager().show(diagram.getName(), open);
                ((ProcessCanvasEditor) open).markForRefresh();
                return (ProcessCanvasEditor) open;
            }
        }
        ProcessCanvasEditor editor = new ProcessCanvasEditor(diagram);
        app.getMainFrame().getTabManager().show(diagram.getName(), editor);
        editor.markForRefresh();
        return editor;
    }

    /** The page may be edited unless the project is read only or the canvas locked. */
    @Override
    protected boolean canEdit() {
        return !this.project.isReadOnly() && !this.isLocked2();
    }

    @Override
    protected String getErrorText() {
        return Messages.get("The team server refused the connection.");
    }

    /** Changes of the page are kept for the canvas's thumbnail. */
    @Override
    protected boolean isFeatureLocked() {
        return true;
    }

    @Override
    protected Icon getIcon() {
        return new DocumentIcon(16);
    }

    @Override
    public String resolveName(String key, String value) {
        return value != null ? this.formatText(key, value) : this.localize(key);
    }

    /** The page told which map it opened: a canvas not yet linked to a map takes it. */
    @Override
    public void configure(String serverUrl, String sessionKey, int projectId, MapReference target) {
        if (target != null && this.getDiagram().getMapKey() == null) {
            this.rename("mapStringId", target.getMapId());
        }
    }

    @Override
    public void setPropertyValue(String name, String value) {
        this.rename(name, value);
    }

    /** The page saved the canvas: its version is kept and the canvas is no longer dirty. */
    @Override
    public void setSavedVersion(int version) {
        this.rename("savedVersion", String.valueOf(version));
        this.setModified(false);
    }

    @Override
    public Object prompt(String title, String initialValue) {
        if (GraphicsEnvironment.isHeadless()) {
            return null;
        }
        return JOptionPane.showInputDialog(this, title, initialValue);
    }

    @Override
    public boolean isBusy3() {
        return this.isBusy();
    }

    @Override
    public void setBusy(boolean busy) {
        if (busy) {
            this.startBusy();
        } else {
            this.stopBusy();
        }
    }

    @Override
    public void dispose2() {
        this.dispose();
    }

    @Override
    public void closeAll() {
        this.close();
    }

    @Override
    public void selectOne(String id) {
        this.select(id);
    }

    /** Selects each of the ids in turn. */
    @Override
    public void setSelection(String[] ids) {
        if (ids != null) {
            for (String id : ids) {
                this.select(id);
            }
        }
    }

    @Override
    public void setOption(String name, boolean value) {
        this.setViewerOption(name, String.valueOf(value));
    }

    @Override
    public void removeElement(String id) {
        this.deleteProcessElement(id);
    }

    /** The page renamed a step artifact: the task or deliverable of the id takes the name. */
    @Override
    public void setLabel(String id, String name) {
        this.renameTaskElement(id, name);
    }

    /** The page deletes a step artifact: with the pin set, the process owning its task or deliverable goes. */
    @Override
    public void setFlag(String id, boolean value) {
        this.removeElement(id, value);
    }

    /** The caption of a step: the name of the element of the id, null when none has it. */
    @Override
    public String getCaption(String id) {
        DiagramElement element = this.findElement(id);
        return element != null ? element.getName() : null;
    }

    /** The page renamed a meta model element: the process of the id takes the caption. */
    @Override
    public void replaceText(String id, String text) {
        this.renameProcessElement(id, text);
    }

    /** The page created a meta model element: the canvas gets an element of the type and name, whose id is answered. */
    @Override
    public String joinNames(String name, String value) {
        if (this.isLocked2()) {
            return null;
        }
        Transaction transaction = new Transaction();
        try {
            transaction.begin();
            transaction.setUndoable(true);
            return this.getDiagram().createChild(name, value).getId();
        } finally {
            transaction.commit();
        }
    }

    /** The page deleted a documentation cabinet: the element of the id goes. */
    @Override
    public void removeTag(String id) {
        this.deleteElement(id);
    }

    /** The page deleted a meta model element by its address (the element's id, as ElementIdentifier reads it). */
    @Override
    public void unselectOne(String id) {
        ElementIdentifier address = new ElementIdentifier();
        address.parse(id);
        this.deleteElement(address.getId());
    }

    /** Deletes the element of the id, as one undoable change. */
    private void deleteElement(String id) {
        DiagramElement element = this.findElement(id);
        if (element == null || this.isLocked2()) {
            return;
        }
        Transaction transaction = new Transaction();
        try {
            transaction.begin();
            transaction.setUndoable(true);
            ProcessItems.delete(element);
        } finally {
            transaction.commit();
        }
    }

    /** The page moved the artifacts of a process step (the first id) to a scope definition (the second). */
    @Override
    public void setDescription(String id, String value) {
        DiagramElement step = this.findElement(id);
        if (step != null) {
            this.move(step.toChildrenArray(), this.findElement(value));
        }
    }

    /** The page moved a meta model element (the second id) to a parent (the first). */
    @Override
    public void mergeText(String id, String text) {
        DiagramElement element = this.findElement(text);
        if (element != null) {
            this.move(new DiagramElement[] { element }, this.findElement(id));
        }
    }

    /** Moves the elements under the parent, as one undoable change; nothing when the parent is missing or one of them. */
    private void move(DiagramElement[] elements, DiagramElement parent) {
        if (parent == null || this.isLocked2()) {
            return;
        }
        for (DiagramElement element : elements) {
            if (element == parent) {
                return;
            }
        }
        Transaction transaction = new Transaction();
        try {
            transaction.begin();
            transaction.setUndoable(true);
            for (DiagramElement element : elements) {
                parent.addChild(element);
            }
        } finally {
            transaction.commit();
        }
    }

    /** The properties of a work item: each of its model properties by name, with its value as text. */
    @Override
    public JSONString getJsonMeta(String id) {
        DiagramElement element = this.findElement(id);
        if (element == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.put("id", element.getId());
        json.put("name", element.getName());
        JsonObject properties = new JsonObject();
        for (Iterator<?> i = element.modelPropertyIterator(); i.hasNext();) {
            ModelProperty property = (ModelProperty) i.next();
            properties.put(property.getName(), property.getValueAsString());
        }
        json.put("properties", properties);
        return new JSONString(json.toString());
    }

    /** The page asks to open the diagram of the id: answers whether there is one, handed to the view cache to open. */
    @Override
    public boolean hasTag(String id) {
        DiagramElement element = this.findElement(id);
        if (element instanceof Diagram) {
            ViewCache.getInstance().openElement((Diagram) element);
            return true;
        }
        return false;
    }

    /** The artifacts of a process step: the id and name of each child of the step's element. */
    @Override
    public JSONString getJsonSummary(String id) {
        DiagramElement step = this.findElement(id);
        if (step == null) {
            return null;
        }
        JsonArray artifacts = new JsonArray();
        ElementJsonWriter writer = new ElementJsonWriter();
        for (DiagramElement child : step.toChildrenArray()) {
            JsonObject json = new JsonObject();
            writer.write(json, child);
            artifacts.add(json);
        }
        return new JSONString(artifacts.toString());
    }

    /** The actions of an artifact definition: the captions of its popup actions, as openDiagram lists them. */
    @Override
    public JSONString getJsonFor(ElementIdentifier diagram, String id) {
        JsonArray actions = new JsonArray();
        addActions(this.collectMenuActions(diagram, id), actions);
        return new JSONString(actions.toString());
    }

    /** The page performs an artifact definition's action: the action of the caption runs on the element of the id. */
    @Override
    public void bindTo(ElementIdentifier diagram, String id, String action) {
        this.openTab(diagram, id, action);
    }

    /** The page opens a list model trapezoid: the trapezoid of the handle id opens with the page's parameters on the canvas's diagram. */
    @Override
    public void applyStyle(ModelOpenParams params, String id) {
        Diagram diagram = ElementLookup.lookup(this.getDiagram(), CreateMode.No);
        if (diagram != null) {
            new ListModelTrapezoidAction(new EditorDocument(diagram), params).openListModelTrapezoid(this.getRootWindow(), params, id);
        }
    }

    /** The inputs of a process step as artifact definitions: the id and name of the artifact of each input of the process. */
    @Override
    public JSONString getJsonTree(String id) {
        ElementRef process = this.findProcess(id);
        if (process == null) {
            return null;
        }
        InputCollection inputs = process.getInputs(false);
        return this.artifactsJson(inputs != null ? inputs.toMetaModelElementArray() : new DiagramElement[0]);
    }

    /** The outputs of a process step as artifact definitions: the id and name of the artifact of each output of the process. */
    @Override
    public JSONString getJsonNodes(String id) {
        ElementRef process = this.findProcess(id);
        if (process == null) {
            return null;
        }
        OutputCollection outputs = process.getOutputs(false);
        return this.artifactsJson(outputs != null ? outputs.toMetaModelElementArray() : new DiagramElement[0]);
    }

    /** The id and name of the artifact of each input or output entry, as a JSON array. */
    private JSONString artifactsJson(DiagramElement[] entries) {
        JsonArray artifacts = new JsonArray();
        ElementJsonWriter writer = new ElementJsonWriter();
        for (DiagramElement entry : entries) {
            DiagramElement artifact = entry instanceof InputEntry ? ((InputEntry) entry).getArtifact()
                    : entry instanceof OutputEntry ? ((OutputEntry) entry).getArtifact() : null;
            if (artifact != null) {
                JsonObject json = new JsonObject();
                writer.write(json, artifact);
                artifacts.add(json);
            }
        }
        return new JSONString(artifacts.toString());
    }

    // What the page calls below ask of the model cannot be told from their callers (no model element,
    // property or existing member matches them): they change nothing and answer nothing.

    @Override
    public void hideElement(String id) {
    }

    @Override
    public String getLabel(String id) {
        return null;
    }

    @Override
    public String buildId(String name, String value, String name2) {
        return null;
    }

    @Override
    public String buildPath(String valueA, String value2, String diagram, String name2) {
        return null;
    }

    @Override
    public JSONString getJsonDetails(String id) {
        return null;
    }

    @Override
    public JSONString getJsonProperties(String id) {
        return null;
    }

    @Override
    public JSONString getJsonLinks(String id) {
        return null;
    }

    @Override
    public JSONString getJsonRelations(String id) {
        return null;
    }

    @Override
    public CardItem createCard(String diagramType, String name, ProgressMonitor monitor) {
        return null;
    }

    @Override
    public Boolean isEnabledFor(String id) {
        return Boolean.FALSE;
    }

    @Override
    public void configure(String a, String b, String c, String d, String e) {
    }
}
