/*
 * Serves a process-canvas diagram editor to a browser page: each view request either forwards to
 * the DiagramEditor base class or turns diagram elements into items, thumbnails and JSON. The page
 * gets a thumbnail and action captions from openDiagram, then sends a caption back to openTab,
 * which finds the action, runs it, and returns a before-and-after item for ad hoc elements.
 * buildItem is the shared step that turns an element ref plus its artifact or deliverable into an
 * item. In NewlyCreate mode it also renames the ref and its steps; in PerformAction mode it
 * renames them only where they still carry names derived from the earlier item's label.
 * getTemplate creates new ad hoc deliverables or artifacts through dialogs and builders, and
 * collectMenuActions supplies the actions that openDiagram and openTab share.
 */
package app.diagram.editor;

import com.teamdev.jxbrowser.chromium.JSONString;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.action.ElementAction;
import app.model.ElementIdentifier;
import app.action.ElementProperties;
import app.action.PropertyValue;
import app.adhoc.AdHocDeliverableRequest;
import app.adhoc.AdHocDeliverables;
import app.architecture.EaDiagramFacade;
import app.icons.IconFactory;
import app.architecture.LicenseGuard;
import app.architecture.ModelStatus;
import app.task.ProgressTask;
import app.artifact.ElementBuilder;
import app.artifact.ElementContext;
import v.modelfilter.ElementHandle;
import app.datatable.MetaModelElement;
import app.artifact.MetaModelNames;
import app.datatable.ColumnElement;
import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementImage;
import app.datatable.ElementRef;
import app.datatable.Part;
import app.datatable.ProcessArtifact;
import app.datatable.Relationship;
import app.scope.Scope;
import app.datatable.Step;
import app.datatable.StepCollection;
import app.datatable.StepReference;
import app.datatable.TransformSetting;
import app.ui.Dialogs;
import app.etl.ElementLookup;
import app.etl.CreateMode;
import app.etl.MapDiagram;
import app.etl.MapReference;
import app.graphics.IconSource;
import app.syrarix.SyraRixActions;
import app.i18n.Messages;
import app.icons.ResourceIcon;
import app.json.JsonArray;
import app.json.JsonObject;
import app.importer.ImportOptions;
import app.progress.ProgressMonitor;
import app.project.Project;
import app.services.ServiceLocator;
import app.support.Settings;
import app.renvofen.ListModelTrapezoidAction;
import app.support.ErrorLogger;
import app.support.FileIcon;
import app.service.TransformResult;

public abstract class ProcessCanvas extends DiagramEditor implements ProcessDocumentView {

	private static final String REFERENCE_TYPE = "Reference";
	private static final String COPY_TYPE = "Copy";
	private static final String TRANSFORMATION_TYPE = "Transformation";

	/**
	 * Passes MapKind.ProcessCanvas to the base editor, so the base and buildItems calls below work
	 * with the process-canvas kind.
	 */
	public ProcessCanvas(String name, MapDiagram modelInstance, boolean nestedDiagram) {
		super(MapKind.ProcessCanvas, name, modelInstance, nestedDiagram);
	}


	/**
	 * Each override from here to setSvgReply only calls the DiagramEditor method of the same name,
	 * with the same arguments.
	 */
	@Override
	public void queueUpdate(String text1, String text2, int flag, MapReference map) {
		super.queueUpdate(text1, text2, flag, map);
	}

	@Override
	public void save() {
		super.save();
	}

	@Override
	public void onOpen() {
		super.onOpen();
	}

	@Override
	public void onClose() {
		super.onClose();
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void removeItem(String id) {
		super.removeItem(id);
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void setPngReply(String png) {
		super.setPngReply(png);
	}

	@Override
	public void setSvgReply(String svg) {
		super.setSvgReply(svg);
	}

	/**
	 * The overrides from here to isVisible map each view query onto an inherited method under a
	 * different name, and return its result unchanged.
	 */
	@Override
	public boolean isProcessOptionEnabled() {
		return isFeatureEnabled();
	}

	@Override
	public boolean isSaved() {
		return isSnapEnabled();
	}

	@Override
	public void setEnabled(boolean on) {
		applySnap(on);
	}

	@Override
	public boolean isReadOnly() {
		return isEditingAllowed();
	}

	@Override
	public String getProperty(final String propertyname) {
		return localize(propertyname);
	}

	@Override
	public ModelStatus[] findElements(final String[] ids) {
		return buildItems(MapKind.ProcessCanvas, ids);
	}

	@Override
	public boolean isLocked(final String id) {
		return isElementLocked(id);
	}

	@Override
	public boolean isVisible(final String id) {
		return isElementHidden(id);
	}

	/**
	 * Opens the editor with ImportOptions.ProcessCanvas; the boxed tabIndex and the monitor are
	 * passed through as given.
	 */
	@Override
	public ProcessEntry createProcess(final String canvasName, final Integer tabIndex, final ProgressMonitor monitor) {
		return openEditor(canvasName, tabIndex, ImportOptions.ProcessCanvas, monitor);
	}

	/**
	 * Creates a new ad hoc deliverable or ad hoc artifact of the kind given by the passed key and returns its item.
	 */
	@Override
	public NamedUrlItem getTemplate(final String adhocKey) {

		// Each of these stays null unless a branch below sets it; buildItem then returns an item
		// whose values are all null.
		ElementRef elementRef = null;
		MetaModelElement artifact = null;
		Deliverable deliverable = null;

		// When the lookup gives no diagram, nothing is created and the returned item carries only
		// nulls.
		final Diagram diagram = ElementLookup.lookup(this.diagram, CreateMode.No);
		if (diagram != null) {
			if ("com.vp.process_canvas.general.adhocdeliverable".equals(adhocKey)) {
				// The deliverable path takes its ref from the request after the dialog. artifact
				// stays null, so buildItem uses its deliverable branch; if no deliverable comes
				// back, the item is all null even when the request holds a ref.
				final AdHocDeliverableRequest request = new AdHocDeliverableRequest(diagram);
				deliverable = AdHocDeliverables.createAdHocDeliverable(this.getRootWindow(), request);
				elementRef = request.getElementRef();
			}
			else {
				// These one-element arrays are given to the result handler so it can hand back the
				// created ref and element. They are read only after the chosen SyraRix action
				// returns.
				final ElementRef[] newRef = new ElementRef[1];
				final MetaModelElement[] newElement = new MetaModelElement[1];

				final ElementContext context = new ElementContext(diagram);
				final ElementBuilder builder = new ElementBuilder(context, null);
				// The handler writes the created ref and element into the two arrays, which is how
				// the results leave the builder.
				builder.setCallback(new ConnectionResultHandler(this, newRef, newElement));

				if ("com.vp.process_canvas.general.adhocdiagramartifact".equals(adhocKey)) {
					SyraRixActions.addDiagramType(builder, this.getRootWindow());
				}
				else if ("com.vp.process_canvas.general.adhocdatatableartifact".equals(adhocKey)) {
					SyraRixActions.addDataTable(builder);
				}
				else if ("com.vp.process_canvas.general.adhocetltableartifact".equals(adhocKey)) {
					SyraRixActions.addEtlTable(builder);
				}
				else if ("com.vp.process_canvas.general.adhoctextartifact".equals(adhocKey)) {
					SyraRixActions.addText(builder);
				}
				else if ("com.vp.process_canvas.general.adhocfileartifact".equals(adhocKey)) {
					SyraRixActions.addFile(builder);
				}
				else if ("com.vp.process_canvas.general.adhocfolderartifact".equals(adhocKey)) {
					SyraRixActions.addFolder(builder);
				}
				else if ("com.vp.process_canvas.general.adhocdrawerartifact".equals(adhocKey)) {
					SyraRixActions.addDrawer(builder);
				}
				else if ("com.vp.process_canvas.general.adhocactionartifact".equals(adhocKey)) {
					builder.createActionArtifact();
				}
				else if ("com.vp.process_canvas.general.adhocprocessartifact".equals(adhocKey)) {
					builder.createProcess();
				}

				// If the key matches no branch, or the action produces nothing, both arrays still
				// hold null and the item is all null.
				elementRef = newRef[0];
				artifact = newElement[0];
			}
		}

		// NewlyCreate makes buildItem rename the new ref and its steps after the artifact's name.
		return buildItem(elementRef, artifact, deliverable, ActionMode.NewlyCreate, null);
	}


	@Override
	public NamedLabel findFolder(final String artifactId) {
		return openPanel(artifactId);
	}

	@Override
	public NamedTreeItem getTree() {
		final Diagram diagram = ElementLookup.lookup(this.diagram, CreateMode.No);
		// When this yields null, the tree item gets null id, name and icon, and iconHidden false.
		final ElementRef sprintPopulated = ListModelTrapezoidAction.createProcessPort(getRootWindow(), diagram);
		String elementId = null;
		String elementName = null;
		String iconid = null;
		boolean iconHidden = false;
		if (sprintPopulated != null) {
			elementId = sprintPopulated.getId();
			elementName = sprintPopulated.getNickname();
			// The icon data is built from a null icon, not from the created ref.
			final ImageData iconData = DiagramEditorPanel.imageDataOf(null);
			iconid = iconData.getEncodedData();
			iconHidden = iconData.isVectorImage();
		}
		return new TreeItem(this, elementId, elementName, iconid, iconHidden);
	}

	@Override
	public void setAttribute(final String name, final String value) {
		openElement(name, value);
	}

	@Override
	public void putProperty(final String id, final String text) {
		renameProcessElement(id, text);
	}

	@Override
	public void deleteStep(final String id) {
		deleteProcessElement(id);
	}

	/**
	 * Returns the thumbnail of the element with the given id, unless its element ref is among the given children, together with
	 * the menu actions of the element.
	 */
	@Override
	public JsonPair openDiagram(final ElementIdentifier url, final String id, final String[] children) {
		JSONString thumbnailStr = null;
		JSONString actionsStr = null;

		final DiagramElement element = findElement(id);
		// A thumbnail is built only for a MetaModelElement whose step holder and step are both
		// present; any other element gets actions only.
		if (element instanceof MetaModelElement && ((MetaModelElement) element).getStepHolder() != null
				&& ((MetaModelElement) element).getStepHolder().getStep() != null) {

			final ElementRef elementRef = ((MetaModelElement) element).getStepHolder().getStep().getElementRef();
			final String id2 = elementRef.getId();
			// children lists ref ids to leave out; a null array excludes nothing, so every
			// qualifying element gets a thumbnail.
			final boolean notBounded = children != null && Arrays.asList(children).contains(id2);
			if (notBounded == false) {

				final int size = 48;
				// Icon choice in order: the ref's icon file, else its icon resource, else a
				// default icon derived from the ref; all at 48 pixels.
				final ElementImage elemImage = elementRef.getIconInfo();
				Icon icon = null;
				if (elemImage != null) {
					if (elemImage.iconFile != null) {
						icon = new FileIcon(elemImage.iconFile, size);
					}
					else {
						icon = new ResourceIcon(elemImage.iconResource, size);
					}
				}
				else {
					icon = IconSource.defaultIcon(size, elementRef);
				}
				final ImageData iconData = DiagramEditorPanel.imageDataOf(icon);

				final JsonObject json = new JsonObject();
				json.put("id", id2);
				json.put("name", elementRef.getName());
				json.put("thumbnail", iconData.getEncodedData());
				json.put("svgThumbnail", iconData.isVectorImage());
				// This field holds whether LicenseGuard reports the ref as locked by an ancestor.
				json.put("vpModel", LicenseGuard.isLockedByAncestor(elementRef));
				json.put("adHoc", elementRef.isAdHoc());

				// This stays null when the element is not a MetaModelElement in a step, or its
				// ref is excluded.
				thumbnailStr = new JSONString(json.toString());
			}
		}

		// Actions are collected whether or not a thumbnail was built; with none found, actionsStr
		// stays null.
		final ElementAction[] menuActions = collectMenuActions(url, id);

		if (menuActions != null && menuActions.length > 0) {
			final JsonArray actionsArray = new JsonArray();
			addActions(menuActions, actionsArray);
			actionsStr = new JSONString(actionsArray.toString());
		}

		return new JsonPayload(this, thumbnailStr, actionsStr);
	}

	@Override
	public LinkedItem openTab(final ElementIdentifier url, final String elementId, final String tabName) {

		// tabName is matched against action captions, which are the same strings openDiagram sent
		// in its actions array.
		final ElementAction[] menuActions = collectMenuActions(url, elementId);
		if (menuActions != null && menuActions.length > 0) {
			final ElementAction action = findActionByCaption(menuActions, tabName);
			if (action != null) {

				//build the item before any change
				final DiagramElement element = findElement(elementId);
				NamedUrlItem before = null;
				if (element instanceof MetaModelElement) {
					MetaModelElement artifact = (MetaModelElement) element;
					final StepReference holder = artifact.getStepHolder();
					if (holder != null) {
						final Step step = holder.getStep();
						if (step != null) {
							final ElementRef elementRef = step.getElementRef();
							// Only ad hoc refs get a before snapshot; for any other element,
							// before stays null.
							if (elementRef.isAdHoc()) {
								before = buildItem(elementRef, artifact, null, ActionMode.GetOriginal, null);
							}
						}
					}
				}
				else if (element instanceof Deliverable) {
					final Deliverable deliverableElement = (Deliverable) element;
					final DiagramElement parent = deliverableElement.getParent();
					if (parent instanceof ElementRef) {
						final ElementRef elementRef = (ElementRef) parent;
						if (elementRef.isAdHoc()) {
							before = buildItem(elementRef, null, deliverableElement, ActionMode.GetOriginal, null);
						}
					}
				}

				// The element was looked up before the action ran, and the same object is read
				// again afterwards to build the after item. A false result, such as a cancelled or
				// unchanged rename, skips the after item, and so does an element that is an
				// ElementRef.
				if (action.execute(url, getRootWindow()) && element instanceof ElementRef == false) {

					//build the item after the change
					if (element instanceof MetaModelElement) {
						MetaModelElement artifact2 = (MetaModelElement) element;
						final StepReference holder2 = artifact2.getStepHolder();
						if (holder2 != null) {
							final Step step2 = holder2.getStep();
							if (step2 != null) {
								final ElementRef elementRef = step2.getElementRef();
								if (elementRef.isAdHoc()) {
									// PerformAction with the before snapshot lets buildItem rename
									// only names still derived from the old label.
									NamedUrlItem after = buildItem(elementRef, artifact2, null, ActionMode.PerformAction, before);
									return new SourceInfoAdapter(this, after);
								}
							}
						}
					}

					else if (element instanceof Deliverable) {
						final Deliverable deliverableElement = (Deliverable) element;
						final DiagramElement parent2 = deliverableElement.getParent();
						if (parent2 instanceof ElementRef) {
							final ElementRef elementRef = (ElementRef) parent2;
							if (elementRef.isAdHoc()) {
								NamedUrlItem after = buildItem(elementRef, null, deliverableElement, ActionMode.PerformAction, before);
								return new SourceInfoAdapter(this, after);
							}
						}
					}
				}
			}
		}

		// Reached when no action matches the caption, the action returns false, or the element is
		// not tied to an ad hoc ref.
		return null;
	}

	@Override
	public String getPropertyValue(final String elementId, final String value) {
		// Searches the element's properties first and then its ref's, and resolves the first
		// property whose icon equals value; value must not be null, since equals is called on it.
		final ElementBinding binding = bindElement(elementId);
		if (binding != null) {
			final ElementProperties[] metaData = binding.properties;
			if (metaData != null && metaData.length > 0) {
				for (final ElementProperties detail : metaData) {
					final Iterator<String> keys = detail.getKeys();
					while (keys.hasNext()) {
						final PropertyValue property = detail.getValue(keys.next());
						if (value.equals(property.getIcon())) {
							return property.resolve(getRootWindow());
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * The properties of the element with the given id and of the element ref it belongs to; null
	 * when no element has the id.
	 */
	protected ElementBinding bindElement(final String elementId) {
		final DiagramElement element = findElement(elementId);
		if (element == null) {
			return null;
		}
		// The element comes before its ref, which gives the element's own properties precedence in
		// getPropertyValue.
		final ArrayList<ElementProperties> properties = new ArrayList<>();
		properties.add(new ElementProperties(element));
		final StepReference holder = element.getStepHolder();
		if (holder != null && holder.getStep() != null && holder.getStep().getElementRef() != null) {
			properties.add(new ElementProperties(holder.getStep().getElementRef()));
		}
		return new ElementBinding(properties.toArray(new ElementProperties[0]));
	}

	/**
	 * The popup actions of the element with the given id: "Rename..." asks for a new name and gives
	 * it to the element as one undoable change. None when the element is not found or the diagram
	 * is locked.
	 */
	protected ElementAction[] collectMenuActions(final ElementIdentifier url, final String id) {
		final DiagramElement element = findElement(id);
		// An empty array rather than null, so callers find no actions when the element is missing
		// or editing is locked.
		if (element == null || isEditLocked()) {
			return new ElementAction[0];
		}
		return new ElementAction[] { new ElementAction(Messages.get("Rename...")) {
			@Override
			public boolean execute(final ElementIdentifier diagram, final Component parent) {
				// The dialog starts from the current name; showInputDialog returns null on cancel.
				final String name = (String) javax.swing.JOptionPane.showInputDialog(parent, Messages.get("Name:"),
						getCaption(), javax.swing.JOptionPane.PLAIN_MESSAGE, null, null, element.getName());
				// A blank or unchanged name returns false, so openTab builds no after item. A name
				// with only extra spaces, such as " Order " for "Order", counts as unchanged.
				if (name == null || name.trim().isEmpty() || name.trim().equals(element.getName())) {
					return false;
				}
				// The rename runs between begin and commit with undo switched on. Commit sits in
				// finally, so the transaction ends even if setName throws.
				final app.transaction.Transaction transaction = new app.transaction.Transaction();
				try {
					transaction.begin();
					transaction.setUndoable(true);
					element.setName(name.trim());
				} finally {
					transaction.commit();
				}
				return true;
			}
		} };
	}

	/** Adds the caption of each action to the array the page reads. */
	protected static void addActions(final ElementAction[] actions, final JsonArray array) {
		// Captions keep the order of the actions, and each caption is later resolved back to its
		// action by findActionByCaption.
		for (final ElementAction action : actions) {
			array.add(action.getCaption());
		}
	}

	/** The action with the caption, or null. */
	private static ElementAction findActionByCaption(final ElementAction[] actions, final String caption) {
		for (final ElementAction action : actions) {
			// With duplicate captions, the first action wins.
			if (action.getCaption().equals(caption)) {
				return action;
			}
		}
		return null;
	}


	/**
	 * Creates the item for the given element ref and its artifact or deliverable. Depending on the mode, the element ref and its
	 * steps are renamed after the artifact. All values of the item are null if no element ref or no artifact or deliverable is given.
	 */
	protected NamedUrlItem buildItem(final ElementRef elementRef, final MetaModelElement artifactElement, final Deliverable deliverableElement, final ActionMode actionMode, final NamedUrlItem bindingElement) {
		String bindingId = null;
		String artifactId = null;
		String artifactName = null;
		String thumbnail = null;
		boolean isSvg = false;

		// When this check fails, ThumbnailInfo gets null ids, name and thumbnail, and isSvg false.
		if (elementRef != null && (artifactElement != null || deliverableElement != null)) {

			Icon icon = null;

			// The artifact wins when both an artifact and a deliverable are given; the deliverable
			// is then ignored.
			if (null != artifactElement) {
				bindingId = elementRef.getId();
				artifactId = artifactElement.getId();
				artifactName = MetaModelNames.nameOf(artifactElement);
				// Artifacts get a 36-pixel icon styled with the ref's style; deliverables get the
				// default 36-pixel icon.
				icon = IconFactory.forElement(artifactElement, 36, elementRef.getStyle());
			}
			else if (null != deliverableElement) {
				bindingId = elementRef.getId();
				artifactId = deliverableElement.getId();
				artifactName = deliverableElement.getNickname();
				icon = IconFactory.defaultIcon(36);
			}

			// NewlyCreate renames the ref and every step without comparing names.
			if (ActionMode.NewlyCreate == actionMode) {
				//rename binding element and steps to the artifact name
				elementRef.setName(ElementBuilder.elementName(artifactName));
				final StepCollection steps = elementRef.getStepCollection(false);
				// When the collection is null or isMetaModelElementEmpty reports it empty, no step
				// is renamed.
				if (steps != null && steps.isMetaModelElementEmpty() == false) {
					final Step[] items = steps.getSteps();
					for (final Step item : items)
						item.setName(ElementBuilder.stepName(artifactName));
				}
			}
			
			else if (ActionMode.PerformAction == actionMode && bindingElement != null) {
				//rename binding element and steps to the artifact name, if and only if binding element and steps 
				//were previously using the previous artifact name
				final String oldElementName = ElementBuilder.elementName(bindingElement.getLabel());
				final String newElementName = ElementBuilder.elementName(artifactName);
				// Example: the before label is "Orders" and the artifact is now "Invoices". The
				// ref is renamed to elementName("Invoices") only if its name still equals
				// elementName("Orders"); a ref given another name is kept.
				if (oldElementName.equals(newElementName) ==  false) {
					if (oldElementName.equals(elementRef.getName())) {
						elementRef.setName(newElementName);
					}
				}
				
				final String oldStepName = ElementBuilder.stepName(bindingElement.getLabel());
				final String newStepName = ElementBuilder.stepName(artifactName);
				// Each step is compared on its own, so only steps still named stepName(old label)
				// get the new step name.
				if (oldStepName.equals(newStepName) ==  false) {
					final StepCollection steps = elementRef.getStepCollection(false);
					if (steps != null && steps.isMetaModelElementEmpty() == false) {
						for (final Step item : steps.getSteps()) {
							if (oldStepName.equals(item.getName())) {
								item.setName(newStepName);
							}
						}
					}
				}
			}

			// The icon is set in both branches above, so the thumbnail always reflects the
			// artifact or deliverable.
			final ImageData icondata = DiagramEditorPanel.imageDataOf(icon);
			thumbnail = icondata.getEncodedData();
			isSvg = icondata.isVectorImage();
		}

		return new ThumbnailInfo(this, bindingId, artifactId, artifactName, thumbnail, isSvg);
	}

	@Override
	public FolderItem _placeholder_unused() {
		return null;
	}
}
