package app.diagram.editor;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import com.teamdev.jxbrowser.chromium.JSONString;

import app.architecture.ModelOpenParams;
import app.artifact.ElementContext;
import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.InputCollection;
import app.datatable.InputEntry;
import app.datatable.ModelProperty;
import app.datatable.OutputCollection;
import app.datatable.OutputEntry;
import app.datatable.Diagram;
import app.datatable.Drawer;
import app.datatable.ElementReference;
import app.datatable.Step;
import app.datatable.WorkItem;
import app.edit.EditSession;
import app.etl.CreateMode;
import app.etl.ElementLookup;
import app.etl.MapReference;
import app.etl.ProcessCanvasDiagram;
import app.i18n.Messages;
import app.jit.TaskElement;
import app.icons.DocumentIcon;
import app.json.JsonArray;
import app.json.JsonObject;
import app.model.ElementIdentifier;
import app.model.ModelRepository;
import app.process.ProcessItems;
import app.progress.ProgressMonitor;
import app.renvofen.ListModelTrapezoidAction;
import app.services.ServiceLocator;
import app.transaction.Transaction;
import app.undo.OwnerChangeEdit;

/**
 * The editor panel of a process canvas: the team server's canvas page in the panel's browser
 * view, with its toolbar and the Deliverable side tab beside it. Opened in a tab of the main
 * window by Browser > Open Web Map... for a process canvas page.
 */
public class ProcessCanvasEditor extends ProcessCanvas {
	private static final long serialVersionUID = 1L;
	private boolean showRevisionPanel;

	public ProcessCanvasEditor(ProcessCanvasDiagram diagram) {
		super("Process Canvas", diagram, true);
	}

	/**
	 * Opens the process canvas of the map id in a tab of the main window: the canvas of the
	 * current project that shows that map, made (under its process diagram) when the project has
	 * none yet.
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
			// The canvas is drawn for its process diagram, as the panel's preview makes it.
			ElementLookup.lookup(diagram, CreateMode.YesAsSubDiagram);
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
		return !this.project.isReadOnly() && !this.isEditLocked();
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
			this.setDiagramProperty("mapStringId", target.getMapId());
		}
	}

	@Override
	public void setPropertyValue(String name, String value) {
		this.setDiagramProperty(name, value);
	}

	/** The page saved the canvas: its version is kept and the canvas is no longer dirty. */
	@Override
	public void setSavedVersion(int version) {
		this.setDiagramProperty("savedVersion", String.valueOf(version));
		this.setModified(false);
	}

	@Override
	public Object prompt(String title, String initialValue) {
		if (GraphicsEnvironment.isHeadless()) {
			return null;
		}
		return JOptionPane.showInputDialog(this, title, initialValue);
	}

	/** Whether the page shows its revision panel, as it last set it. */
	@Override
	public boolean isShowRevisionPanel() {
		return this.showRevisionPanel;
	}

	/** The page shows or hides its revision panel. */
	@Override
	public void setShowRevisionPanel(boolean show) {
		this.showRevisionPanel = show;
	}

	@Override
	public void disposeEditor() {
		this.dispose();
	}

	@Override
	public void closeAll() {
		this.close();
	}

	/** The page deleted a meta model element by its id. */
	@Override
	public void selectOne(String id) {
		this.deleteElement(id);
	}

	/** Selects the elements of the ids in the model tree. */
	@Override
	public void setSelection(String[] ids) {
		AppContext app = ServiceLocator.getInstance().getApplication();
		if (ids != null && app != null) {
			app.getProjectContext().getTreePane().select(Arrays.stream(ids).map(this::findElement).toArray(DiagramElement[]::new));
		}
	}

	/** The page set the "depends on" flag of a step's activity mapping: kept with the canvas under the step's id. */
	@Override
	public void setOption(String name, boolean value) {
		this.setDiagramProperty(name, String.valueOf(value));
	}

	/** The "depends on" flag of the step's activity mapping, as setOption kept it; false when none is kept. */
	@Override
	public Boolean isEnabledFor(String id) {
		return Boolean.valueOf(this.getDiagramProperty(id));
	}

	/** The page deleted the activity mapping of a step: its flag goes from the canvas. */
	@Override
	public void hideElement(String id) {
		this.setDiagramProperty(id, null);
	}

	/** The page opens the artifact of a process step: it is selected in the model tree and opened, as a double click there opens it. */
	@Override
	public void removeElement(String id) {
		AppContext app = ServiceLocator.getInstance().getApplication();
		DiagramElement element = this.findElement(id);
		if (element != null && app != null) {
			app.getProjectContext().getTreePane().select(new DiagramElement[] {element});
			app.open(element);
		}
	}

	/** The page renamed a step artifact: the task or deliverable of the id takes the name. */
	@Override
	public void setLabel(String id, String name) {
		this.renameTaskElement(id, name);
	}

	/** The page deletes a step artifact: with the pin set, the process owning its task, work item or deliverable goes. */
	@Override
	public void setFlag(String id, boolean value) {
		this.removeElement(id, value);
	}

	/** The detail step of the page's process step id: its element's id, null when no detail step has the step id. */
	@Override
	public String getCaption(String id) {
		Step step = this.findDetailStep(id);
		return step != null ? step.getId() : null;
	}

	/** The process of the page's process step id: the id of the process its detail step belongs to, or null. */
	@Override
	public String getLabel(String id) {
		Step step = this.findDetailStep(id);
		return step != null && step.getProcess() != null ? step.getProcess().getId() : null;
	}

	/** The detail step ("EADetailStep") that the page's process step id names ("stepId"), or null. */
	private Step findDetailStep(String stepId) {
		for (DiagramElement element : this.project.findElements("EADetailStep")) {
			if (element instanceof Step && stepId != null && stepId.equals(((Step) element).getStepId())) {
				return (Step) element;
			}
		}
		return null;
	}

	/** The page renamed a meta model element: the process of the id takes the caption. */
	@Override
	public void replaceText(String id, String text) {
		this.renameProcessElement(id, text);
	}

	/**
	 * The page created a meta model element: the canvas gets an element of the type and name, whose id is answered; a work
	 * item is made under its step in an ad hoc element ref of the canvas's process diagram, which take its name as an ad hoc
	 * artifact's do (buildItem).
	 */
	@Override
	public String joinNames(String name, String value) {
		if (this.isEditLocked()) {
			return null;
		}
		Transaction transaction = new Transaction();
		try {
			transaction.begin();
			transaction.setUndoable(true);
			if ("EAWorkItem".equals(name)) {
				ElementContext context = new ElementContext(ElementLookup.lookup(this.getDiagram(), CreateMode.No));
				DiagramElement workItem = context.getWorkItem();
				workItem.setName(value);
				this.buildItem(context.getElementRef(), workItem, null, ActionMode.NewlyCreate, null);
				return workItem.getId();
			}
			return this.getDiagram().createChild(name, value).getId();
		} finally {
			transaction.commit();
		}
	}

	/**
	 * The page renamed a process: a work item it made (joinNames) renames its ad hoc ref and step with it, in the same
	 * undoable step, as Rename... on an ad hoc artifact does (openTab).
	 */
	@Override
	protected void renameProcessElement(String id, String name) {
		DiagramElement element = this.findElement(id);
		Step step = element instanceof WorkItem ? ((WorkItem) element).getStep() : null;
		ElementRef ref = step != null ? step.getElementRef() : null;
		if (ref == null || !ref.isAdHoc()) {
			super.renameProcessElement(id, name);
			return;
		}
		Transaction transaction = new Transaction();
		try {
			transaction.begin();
			transaction.setUndoable(true);
			NamedUrlItem before = this.buildItem(ref, (WorkItem) element, null, ActionMode.GetOriginal, null);
			super.renameProcessElement(id, name);
			this.buildItem(ref, (WorkItem) element, null, ActionMode.PerformAction, before);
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
		if (element == null || this.isEditLocked()) {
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
		if (parent == null || this.isEditLocked()) {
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
				if (EditSession.getCurrent() != null) {
					EditSession.getCurrent().record(new OwnerChangeEdit(element, true));
				}
				parent.addChild(element);
				// A task moved under a step, or a work item, runs that step, or the work item's.
				if (element instanceof TaskElement && (parent instanceof Step || parent instanceof WorkItem)) {
					element.setModelPropertyAsMetaModelElement("step", parent instanceof WorkItem ? ((WorkItem) parent).getStep() : parent);
				}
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

	/**
	 * The page opens a list model trapezoid: the trapezoid of the page's current activity opens with the page's parameters
	 * on the canvas's diagram (the height the page passes beside them sizes nothing here).
	 */
	@Override
	public void applyStyle(ModelOpenParams params, String height) {
		Diagram diagram = ElementLookup.lookup(this.getDiagram(), CreateMode.No);
		if (diagram != null) {
			new ListModelTrapezoidAction(new EditorDocument(diagram), params).openListModelTrapezoid(this.getRootWindow(), params,
					params.getCurrentActivityId());
		}
	}

	/** The page deletes a list model trapezoid: the element of the artifact key goes (the names and description only label it). */
	@Override
	public void configure(String descriptionName, String definitionLabel, String artifactKey, String artifactName, String description) {
		this.deleteElement(artifactKey);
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

	/**
	 * The page mapped an artifact definition to an artifact of a map: the definition gets a reference to the artifact, named
	 * after it and kept with the map's id, whose id is answered; null when either is missing or the canvas is locked.
	 */
	@Override
	public String buildId(String definitionId, String mapId, String artifactId) {
		DiagramElement definition = this.findElement(definitionId);
		DiagramElement artifact = this.findElement(artifactId);
		if (definition == null || artifact == null || this.isEditLocked()) {
			return null;
		}
		Transaction transaction = new Transaction();
		try {
			transaction.begin();
			transaction.setUndoable(true);
			ElementReference mapping = (ElementReference) definition.createChild("Reference", artifact.getName());
			mapping.setTarget(artifact);
			mapping.setModelPropertyAsString("mapStringId", mapId);
			return mapping.getId();
		} finally {
			transaction.commit();
		}
	}

	/**
	 * The page updated an artifact definition mapping (the id buildId answered): it takes the path of the artifact's element,
	 * partner link and action as its name, which is answered; null when no mapping has the id or the canvas is locked.
	 */
	@Override
	public String buildPath(String id, String elementName, String partnerLink, String action) {
		DiagramElement mapping = this.findElement(id);
		if (!(mapping instanceof ElementReference) || this.isEditLocked()) {
			return null;
		}
		StringBuilder path = new StringBuilder();
		for (String part : new String[] { elementName, partnerLink, action }) {
			if (part != null && !part.isEmpty()) {
				path.append(path.length() > 0 ? "/" : "").append(part);
			}
		}
		Transaction transaction = new Transaction();
		try {
			transaction.begin();
			transaction.setUndoable(true);
			mapping.setName(path.toString());
		} finally {
			transaction.commit();
		}
		return path.toString();
	}

	/** The expressions of the artifacts of a step: the id, name and "expression" of each child of the step that has one. */
	@Override
	public JSONString getJsonDetails(String id) {
		DiagramElement step = this.findElement(id);
		if (step == null) {
			return null;
		}
		JsonArray expressions = new JsonArray();
		ElementJsonWriter writer = new ElementJsonWriter();
		for (DiagramElement artifact : step.toChildrenArray()) {
			String expression = artifact.getModelPropertyAsString("expression");
			if (expression != null) {
				JsonObject json = new JsonObject();
				writer.write(json, artifact);
				json.put("expression", expression);
				expressions.add(json);
			}
		}
		return new JSONString(expressions.toString());
	}

	/** The documentation cabinet the page selected: its id and name, and the id and name of each of its drawers. */
	@Override
	public JSONString getJsonProperties(String id) {
		DiagramElement cabinet = this.findElement(id);
		if (cabinet == null) {
			return null;
		}
		JsonObject json = new JsonObject();
		ElementJsonWriter writer = new ElementJsonWriter();
		writer.write(json, cabinet);
		JsonArray drawers = new JsonArray();
		for (DiagramElement child : cabinet.toChildrenArray()) {
			if (child instanceof Drawer) {
				JsonObject drawer = new JsonObject();
				writer.write(drawer, child);
				drawers.add(drawer);
			}
		}
		json.put("drawers", drawers);
		return new JSONString(json.toString());
	}

	/**
	 * The properties of an artifact definition: each property of the element of the key and of the element ref it belongs
	 * to, by name, with its value as text; the element's own win.
	 */
	@Override
	public JSONString getJsonLinks(String id) {
		ElementBinding binding = this.bindElement(id);
		if (binding == null) {
			return null;
		}
		JsonObject json = new JsonObject();
		for (int i = binding.properties.length - 1; i >= 0; i--) {
			for (Iterator<String> keys = binding.properties[i].getKeys(); keys.hasNext();) {
				String key = keys.next();
				json.put(key, binding.properties[i].getValue(key).resolve(this.getRootWindow()));
			}
		}
		return new JSONString(json.toString());
	}

	/**
	 * The page made a work item card: the canvas gets an element of the kind with the name, answered as the trapezoid work
	 * item is (its id, name and thumbnail); none while the canvas is locked.
	 */
	@Override
	public CardItem createCard(String name, String kind, ProgressMonitor monitor) {
		if (this.isEditLocked()) {
			return null;
		}
		DiagramElement element;
		Transaction transaction = new Transaction();
		try {
			transaction.begin();
			transaction.setUndoable(true);
			element = this.getDiagram().createChild(kind, name);
		} finally {
			transaction.commit();
		}
		ImageData icon = DiagramEditorPanel.imageDataOf(null);
		return new TreeItem(this, element.getId(), element.getName(), icon.getEncodedData(), icon.isVectorImage());
	}

	// No page function calls getJsonRelations, so nothing shows what it should answer: it answers nothing.

	@Override
	public JSONString getJsonRelations(String id) {
		return null;
	}
}
