/*
 * Gives every diagram its naming, ownership, folder list and typed model properties, on top of a
 * named model element. Ownership answers come from the parent: the owner, model element and
 * subject are all getParent, and the model element id is getParentId. A second constructor builds
 * a VirtualDiagram that carries its own display name, diagram types and persistence flag;
 * isVirtual is decided by the model type alone. The project, repository and renderer answers all
 * come from the element's model repository.
 */
package app.etl;

import java.util.ArrayList;
import java.util.List;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.DiagramElement;
import app.datatable.NamedModelElement;

/**
 * A diagram: an element of the model, under the element that owns it.
 */
public class Diagram extends NamedModelElement implements DiagramView, app.datatable.ViewSource, IdentifiedElement {
    /**
     * An owned list; addFolder also points each folder back at this diagram.
     */
    private final List<ModelFolder> folders = new ArrayList<ModelFolder>();
    private String[] diagramTypes;
    private String displayName;
    /**
     * True for ordinary diagrams; only the virtual constructor or setPersistent changes it.
     */
    private boolean persistent = true;

    public Diagram(PropertyDefinitionSet definitions) {
        super(definitions);
        // Passes the model type as the default name.
        setDefaultName(definitions.getModelType());
    }

    /**
     * A diagram outside the project's model (model type "VirtualDiagram"): it shows the
     * diagrams of the types given, under the display name, and is saved only when persistent.
     */
    public Diagram(String displayName, String[] diagramTypes, boolean persistent) {
        // Chaining first builds the VirtualDiagram definitions, so getModelType and isVirtual
        // report that type for this diagram.
        this(new PropertyDefinitionSet("VirtualDiagram"));
        this.displayName = displayName;
        this.diagramTypes = diagramTypes;
        this.persistent = persistent;
    }

    /** The element the diagram belongs to, or null for a top-level diagram. */
    public DiagramElement getOwnerElement() {
        return getParent();
    }

    /** The name shown for the diagram: its name, or its model type while it has none. */
    public String getDisplayName() {
        if (displayName != null)
            return displayName;
        // Example: with no display name and an empty name, a diagram of model type ETLTable shows
        // ETLTable.
        return getName() == null || getName().isEmpty() ? getModelType() : getName();
    }

    /** The id of the model element the diagram belongs to, or null. */
    public String getModelElementId() {
        return getParentId();
    }

    /** The shapes placed on the diagram itself, in the order added. */
    public ModelFolder[] getFolders() {
        // Returns a fresh array, so callers cannot change the list through it.
        return folders.toArray(new ModelFolder[folders.size()]);
    }

    public void addFolder(ModelFolder folder) {
        // ArrayList accepts the same folder twice; removeFolder then drops only its first
        // occurrence.
        folders.add(folder);
        folder.setDiagram(this);
    }

    public void removeFolder(ModelFolder folder) {
        folders.remove(folder);
    }

    /** The model element the diagram belongs to, or null for a top-level diagram. */
    public DiagramElement getModelElement() {
        return getOwnerElement();
    }

    /** Marks the diagram changed after a column of its table was resized by the user. */
    public void revertResize() {
        // Only calls modified; nothing about the column itself is undone here.
        modified();
    }

    /** The pane that shows the diagrams of the application's project. */
    public app.diagram.DiagramPane getDiagramPanel() {
        // Found through the global service locator, not through the diagram's repository, so every
        // diagram returns the same application pane.
        return app.services.ServiceLocator.getInstance().getApplication().getProjectContext().getDiagramPane();
    }

    /** The project the diagram is in. */
    public app.model.ModelRepository getProject() {
        return getModelRepository();
    }

    /** Sets the name shown for the diagram, in place of its name. */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** True for a diagram outside the project's model. */
    public boolean isVirtual() {
        // Any diagram built on VirtualDiagram definitions counts, including one built with the
        // first constructor.
        return "VirtualDiagram".equals(getModelType());
    }

    /** Whether the diagram is saved with the project. */
    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /** The renderer of the diagram's project, or null outside a project. */
    public DiagramRenderer getDiagramRenderer() {
        // The repository's type registry serves as the renderer; the answer is null when there is
        // no repository.
        return getModelRepository() == null ? null : getModelRepository().getTypeRegistry();
    }

    /** The diagram types the diagram shows: those given, else its own. */
    public String[] getDiagramTypes() {
        // Without given types, the answer is a new one-element array holding the model type.
        return diagramTypes != null ? diagramTypes : new String[] {getDiagramType()};
    }

    /** The name of the diagram's type, as shown to the user. */
    public String getDiagramTypeName() {
        return getDiagramType();
    }

    /** The diagram's type: its model type. */
    public String getDiagramType() {
        return getModelType();
    }

    /** The model element the diagram presents: its owner. */
    public DiagramElement getSubject() {
        return getOwnerElement();
    }

    /** Whether the diagram may be used; a diagram is enabled unless its "disabled" property is set. */
    public boolean isEnabled() {
        return !getModelPropertyAsBoolean("disabled");
    }

    /** The version of the diagram's content ("version"), 0 when not set. */
    public int getVersion() {
        return getModelPropertyAsInt("version");
    }

    /** The model element the diagram belongs to, as getModelElement. */
    public DiagramElement getModelElement(boolean resolve) {
        return getModelElement();
    }

    /** Marks the diagram changed before it is saved, so the project is saved with it. */
    public void prepareSave() {
        modified();
    }

    /** Whether the diagram may not be changed: its project is read-only. */
    public boolean isReadOnly() {
        // True whenever canModify is false, whatever the reason that method has.
        return !canModify();
    }

    /** The diagram type: the diagram's model type. */
    public String diagramTypeName() {
        return getModelType();
    }

    /** The description of the diagram ("description"). */
    public String getDescription() {
        return getModelPropertyAsString("description");
    }

    public void setDescription(String description) {
        setModelPropertyAsString("description", description);
    }

    /** The project the diagram is in, as getProject. */
    public app.model.ModelRepository getRepository() {
        return getModelRepository();
    }

    /** Readies the diagram for a transformation: its elements are held in memory, nothing to load. */
    public void prepare() {
    }
}
