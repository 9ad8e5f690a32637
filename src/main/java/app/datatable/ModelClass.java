/*
 * Reads schema data from named properties and walks the model to find related elements. diagram
 * climbs the parents to the nearest Diagram, and settings scans the repository's TransformSetting
 * elements for those whose source model is this schema.
 */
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

    /** The diagram type the schema is for, as getDiagramType. */
    public String typeName()
    {
        return getDiagramType();
    }

    /** The diagram the schema is defined in: the nearest diagram above it, or null. */
    public app.etl.Diagram diagram()
    {
        // Starts at the parent, so the schema never answers itself; null when no Diagram lies
        // above it.
        for (DiagramElement parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof app.etl.Diagram)
                return (app.etl.Diagram) parent;
        }
        return null;
    }

    /** Whether the schema is a built-in one that cannot be changed ("fixed"). */
    public boolean isFixed()
    {
        // An unset flag falls back to parsing a null string and so reads as false.
        return getModelPropertyAsBoolean("fixed");
    }

    /** The transformation settings of the project whose source is this schema. */
    public TransformSetting[] settings()
    {
        java.util.List<TransformSetting> result = new java.util.ArrayList<TransformSetting>();
        // A schema outside any repository has no settings and gets an empty array.
        if (getModelRepository() != null) {
            for (DiagramElement element : getModelRepository().findElements("TransformSetting")) {
                // Compares by identity, so only this very object counts as the source. Each found
                // element is cast to TransformSetting.
                if (((TransformSetting) element).getSourceModel() == this)
                    result.add((TransformSetting) element);
            }
        }
        return result.toArray(new TransformSetting[result.size()]);
    }
}
