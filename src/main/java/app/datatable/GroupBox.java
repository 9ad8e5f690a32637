package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A group box drawn around elements on a diagram; one without a parent is placed through its views.
 */
public class GroupBox extends NamedModelElement
{
    public GroupBox(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The project the group box is in, or null when it is in none. */
    public app.model.ModelRepository tryGetProject()
    {
        return getModelRepository();
    }

    /**
     * The view of the group box on the diagram that holds its master view ("_masterViewId"), or
     * else its first view on any diagram of the project; null when it has none.
     */
    public app.etl.ModelFolder getMasterModelViewOrFirstModelViewDiagramElement(app.etl.DiagramRenderer renderer)
    {
        String master = getModelPropertyAsString("_masterViewId");
        app.etl.ModelFolder first = null;
        for (DiagramElement element : renderer.getProject().getAllElements()) {
            if (!(element instanceof app.etl.Diagram))
                continue;
            for (app.etl.ModelFolder folder : ((app.etl.Diagram) element).getFolders()) {
                if (folder.getDiagramElement() != this)
                    continue;
                if (master == null || master.equals(element.getId()))
                    return folder;
                if (first == null)
                    first = folder;
            }
        }
        return first;
    }
}
