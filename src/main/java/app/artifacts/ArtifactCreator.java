/*
 * Backs the Add Artifact menu for a work-item context and an optional part shape. Every create
 * method goes through one private helper. The helper makes a typed child of the target, which is
 * the part when the shape has one and otherwise the work item, and names it from a message key. It
 * records the child in the target's element collection and, where one applies, its artifact
 * collection. The diagram and table variants then set properties on the new child. The enablement
 * checks ask whether the target, or the element ref for pasting, may be modified.
 */
package app.artifacts;

import java.awt.Toolkit;

import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.InputEntry;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;
import app.datatable.Part;
import app.datatable.WorkItem;
import app.i18n.Messages;
import app.model.ModelRepository;

/**
 * Creates the artifacts of a work item, or of a part of it, from the "Add Artifact" menu: each
 * new artifact is a child of the work item or part and joins its elements (and, in a work item,
 * its artifacts).
 */
public class ArtifactCreator
{
    private final WorkItemContext context;

    private final PartShape shape;

    private MenuExtension menuExtension;

    public ArtifactCreator(WorkItemContext context, PartShape shape)
    {
        this.context = context;
        this.shape = shape;
    }

    public void setMenuExtension(MenuExtension extension)
    {
        this.menuExtension = extension;
    }

    public MenuExtension getMenuExtension()
    {
        return this.menuExtension;
    }

    public ModelRepository getModelRepository()
    {
        return this.context.getWorkItem().getModelRepository();
    }

    /** The part the artifacts go into, or null for the work item itself. */
    private Part targetPart()
    {
        // A null shape, or a shape whose part is null, makes the work item the target.
        return this.shape == null ? null : this.shape.part;
    }

    private boolean editable()
    {
        // Checks the part when there is one, otherwise the work item; a null work item makes the
        // result false instead of throwing.
        DiagramElement target = targetPart() != null ? targetPart() : this.context.getWorkItem();
        return target != null && target.canModify();
    }

    public boolean canAddPart()
    {
        return editable();
    }

    /** Separators divide the work item's own elements, not those of a part. */
    public boolean canAddSeparator()
    {
        return editable() && targetPart() == null;
    }

    /** Pasted artifacts become inputs of the element ref. */
    public boolean canPaste()
    {
        // Pasting needs a modifiable element ref and a system clipboard. The target part plays no
        // role, because pasted artifacts attach to the ref.
        return this.context.getElementRef() != null && this.context.getElementRef().canModify()
                && Toolkit.getDefaultToolkit().getSystemClipboard() != null;
    }

    private DiagramElement create(String modelType, String name)
    {
        Part part = targetPart();
        WorkItem workItem = this.context.getWorkItem();
        DiagramElement owner = part != null ? part : workItem;
        // Messages.get resolves the display key, so strings such as "Data Table" are lookup keys.
        // Without a part, the work item must be non-null, since it owns the new child.
        DiagramElement created = owner.createChild(modelType, Messages.get(name));
        MetaElementCollection elements = part != null ? part.getElements(true) : workItem.getElements(true);
        elements.addMetaModelElement(created);
        // A PartArtifact part adds the child to its own artifacts, and no part adds it to the work
        // item's artifacts. Any other kind of part adds it to neither, so the child stays only
        // among that part's elements.
        MetaElementCollection artifacts = part instanceof app.datatable.PartArtifact
                ? ((app.datatable.PartArtifact) part).getArtifacts(true)
                : part == null ? workItem.getArtifacts(true) : null;
        if (artifacts != null)
            artifacts.addMetaModelElement(created);
        return created;
    }

    public DiagramElement createPart()
    {
        return create("EAPartArtifact", "Part");
    }

    /** Creates a diagram artifact of the diagram type. */
    public DiagramElement createDiagramOfType(String diagramType)
    {
        DiagramElement created = create("EADiagramArtifact", "Diagram");
        // The diagram type is set after the child has already been created and recorded in its
        // collections.
        created.setModelPropertyAsString("diagramType", diagramType);
        return created;
    }

    /** Creates a diagram artifact of the general diagram type. */
    public DiagramElement createDiagram()
    {
        // createDiagram delegates to createDiagramOfType, so a subclass that overrides that method
        // also sees plain diagrams.
        return createDiagramOfType("AlvoTorDiagram");
    }

    public DiagramElement createDataTable()
    {
        DiagramElement created = create("EATableArtifact", "Data Table");
        // Data and ETL tables share one artifact type and differ only in their name key and
        // diagramType; both are marked tableBased.
        created.setModelPropertyAsString("diagramType", "DataTableDiagram");
        created.setModelPropertyAsBoolean("tableBased", true);
        return created;
    }

    public DiagramElement createEtlTable()
    {
        DiagramElement created = create("EATableArtifact", "ETL Table");
        created.setModelPropertyAsString("diagramType", "ETLTableDiagram");
        created.setModelPropertyAsBoolean("tableBased", true);
        return created;
    }

    public DiagramElement createText()
    {
        return create("EATextArtifact", "Text");
    }

    public DiagramElement createFile()
    {
        return create("EAFileArtifact", "File");
    }

    public DiagramElement createFolder()
    {
        return create("EAFolderArtifact", "Folder");
    }

    public DiagramElement createDrawer()
    {
        return create("DocumentationCabinetDrawer", "Drawer");
    }

    public DiagramElement createActionArtifact()
    {
        return create("EAActionArtifact", "Action");
    }

    public DiagramElement createProcess()
    {
        return create("EAProcessArtifact", "Process");
    }

    public DiagramElement createSeparator()
    {
        return create("EASeparator", "Separator");
    }

    /** Makes each artifact an input of the element ref. */
    public void pasteAsInputs(MetaModelElement[] artifacts)
    {
        ElementRef ref = this.context.getElementRef();
        for (MetaModelElement artifact : artifacts) {
            // Each artifact gets its own new input child of the ref, which points at it through
            // "artifact" and is appended to the ref's inputs. An empty array adds nothing, and a
            // repeated artifact gets two inputs.
            InputEntry input = (InputEntry) ref.createChild("EAInput");
            input.setModelPropertyAsMetaModelElement("artifact", artifact);
            ref.getModelPropertyAsMetaModelElementCollection("inputs", true).addMetaModelElement(input);
        }
    }
}
