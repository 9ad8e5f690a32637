package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.etl.Diagram;

/**
 * The diagram that keeps an ETL table's settings ("ETLTableDiagram"); for the table of a work
 * item's artifact, the artifact definition it shows.
 */
public class EtlTableDiagram extends Diagram
{
    public EtlTableDiagram(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The artifact definition whose table this is, or null. */
    public ArtifactDefinition getArtifactDefinition()
    {
        MetaModelElement definition = getModelPropertyAsMetaModelElement("artifactDefinition");
        return definition instanceof ArtifactDefinition ? (ArtifactDefinition) definition : null;
    }

    public void setArtifactDefinition(ArtifactDefinition definition)
    {
        setModelPropertyAsMetaModelElement("artifactDefinition", definition);
    }
}
