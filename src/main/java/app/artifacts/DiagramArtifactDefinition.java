/*
 * Defines a diagram artifact of a work item and reads its diagram type from the "diagramType"
 * model property. It also carries an optional dynamic object that is set from outside through the
 * setter.
 */
package app.artifacts;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.ArtifactDefinition;

/**
 * The definition of a diagram artifact of a work item's form ("EAWorkItemDiagramArtifactDefinition",
 * "EAWorkItemDiagramWithDetailArtifactDefinition"): the type of diagram each work item gets.
 */
public class DiagramArtifactDefinition extends ArtifactDefinition implements app.methodology.WorkItemPart
{
    public DiagramArtifactDefinition(PropertyDefinitionSet definitions)
    {
        // The property definitions are handed unchanged to ArtifactDefinition, which backs
        // getModelPropertyAsString.
        super(definitions);
    }

    /** The type of the diagrams made for the artifact ("diagramType"). */
    public String getDiagramType()
    {
        return getModelPropertyAsString("diagramType");
    }

    /**
     * Null until setDynamicObject is called. Nothing in this class fills it itself.
     */
    private app.methodology.DynamicObject dynamicObject;

    /** The artifact's content as the method describes it, or null. */
    public app.methodology.DynamicObject getDynamicObject()
    {
        return this.dynamicObject;
    }

    public void setDynamicObject(app.methodology.DynamicObject dynamicObject)
    {
        this.dynamicObject = dynamicObject;
    }
}
