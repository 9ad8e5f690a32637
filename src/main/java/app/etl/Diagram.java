package app.etl;

import java.util.ArrayList;
import java.util.List;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.DiagramElement;
import app.datatable.NamedModelElement;

/**
 * A diagram: an element of the model, under the element that owns it.
 */
public class Diagram extends NamedModelElement
{
    private final List<ModelFolder> folders = new ArrayList<ModelFolder>();

    public Diagram(PropertyDefinitionSet definitions)
    {
        super(definitions);
        setDefaultName(definitions.getModelType());
    }

    /** The element the diagram belongs to, or null for a top-level diagram. */
    public DiagramElement getOwnerElement()
    {
        return getParent();
    }

    /** The name shown for the diagram: its name, or its model type while it has none. */
    public String getDisplayName()
    {
        return getName() == null || getName().isEmpty() ? getModelType() : getName();
    }

    /** The id of the model element the diagram belongs to, or null. */
    public String getModelElementId()
    {
        return getParentId();
    }

    /** The shapes placed on the diagram itself, in the order added. */
    public ModelFolder[] getFolders()
    {
        return folders.toArray(new ModelFolder[folders.size()]);
    }

    public void addFolder(ModelFolder folder)
    {
        folders.add(folder);
        folder.setDiagram(this);
    }

    public void removeFolder(ModelFolder folder)
    {
        folders.remove(folder);
    }

    /** The model element the diagram belongs to, or null for a top-level diagram. */
    public DiagramElement getModelElement()
    {
        return getOwnerElement();
    }

    /** Marks the diagram changed after a column of its table was resized by the user. */
    public void revertResize()
    {
        modified();
    }

    /** The pane that shows the diagrams of the application's project. */
    public app.diagram.DiagramPane getDiagramPanel()
    {
        return app.services.ServiceLocator.getInstance().getApplication().getProjectContext().getDiagramPane();
    }

    /** The project the diagram is in. */
    public app.model.ModelRepository getProject()
    {
        return getModelRepository();
    }

    /** The diagram's type: its model type. */
    public String getDiagramType()
    {
        return getModelType();
    }

    /** The model element the diagram belongs to, as getModelElement. */
    public DiagramElement getModelElement(boolean resolve)
    {
        return getModelElement();
    }
}
