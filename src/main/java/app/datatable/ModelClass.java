package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A schema of a diagram type ("ModelClass"): the element types it admits are its
 * "BaggageElementSchema" children; the diagram type it is for is its "diagramType" property.
 */
public class ModelClass extends NamedModelElement
{
    public ModelClass(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The diagram type the schema is for. */
    public String getDiagramType()
    {
        return getModelPropertyAsString("diagramType");
    }
}
