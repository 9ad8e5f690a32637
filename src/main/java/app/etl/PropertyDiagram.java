package app.etl;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.DataTableElement;
import app.datatable.DiagramElement;

/**
 * A diagram that shows a data table ("DataTableDiagram"). Its qualifier holds the id of the
 * table it shows.
 */
public class PropertyDiagram extends Diagram
{
    public PropertyDiagram(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getQualifier()
    {
        return getModelPropertyAsString("qualifier");
    }

    public void setQualifier(String qualifier)
    {
        setModelPropertyAsString("qualifier", qualifier);
    }

    /** Moves the diagram under the owner; a null owner detaches it from its parent. */
    public void setOwner(DiagramOwner owner)
    {
        DiagramElement parent = getParent();
        if (parent != null) {
            parent.removeChild(this);
        }
        if (owner != null) {
            owner.addChild(this);
        }
    }

    /** The data table the qualifier names, or null. */
    public DataTableElement getDataTableElement()
    {
        String qualifier = getQualifier();
        if (qualifier == null || getModelRepository() == null) {
            return null;
        }
        DiagramElement element = getModelRepository().findById(app.util.QualifierUtil.extractId(qualifier));
        return element instanceof DataTableElement ? (DataTableElement) element : null;
    }

    /** Shows the table's current content again. */
    public void refresh()
    {
        modified();
    }
}
