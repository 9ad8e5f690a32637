/*
 * Adds no members: it reads target, diagram type and chart through DiagramArtifact's properties
 * and differs only in its runtime class.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A work item artifact that stands for a diagram with its detail ("target").
 */
public class DiagramWithDetailArtifact extends DiagramArtifact
{
    public DiagramWithDetailArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
