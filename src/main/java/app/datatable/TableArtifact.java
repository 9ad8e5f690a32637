/*
 * Data table artifact that also gives the chart definition stored in its chartDefinition property.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A data table artifact.
 */
public class TableArtifact extends DiagramArtifact
{
    public TableArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public ChartDefinition getChartDefinition()
    {
        return (ChartDefinition) getModelPropertyAsMetaModelElement("chartDefinition");
    }
}
