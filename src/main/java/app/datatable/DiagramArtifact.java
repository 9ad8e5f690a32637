package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A work item artifact that stands for a diagram ("target").
 */
public class DiagramArtifact extends LockableElement implements app.artifacts.WorkItemArtifact
{
    public DiagramArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The diagram the artifact stands for, or null. */
    public DiagramElement getTarget()
    {
        return (DiagramElement) getModelPropertyAsMetaModelElement("target");
    }

    /**
     * Writes the "target" property that getTarget reads back.
     */
    public void setTarget(DiagramElement target)
    {
        setModelPropertyAsMetaModelElement("target", target);
    }

    /** The work item revision that holds the artifact: its parent. */
    public DiagramElement getArtifactOwner()
    {
        return getParent();
    }

    /** The type of the diagram the artifact stands for ("diagramType"), e.g. "Form" or "Tabular". */
    public String getDiagramType()
    {
        return getModelPropertyAsString("diagramType");
    }

    public ChartDefinition getChartDefinition()
    {
        // The stored element must be a ChartDefinition, or the cast throws ClassCastException.
        return (ChartDefinition) getModelPropertyAsMetaModelElement("chartDefinition");
    }

    /** True when the artifact's diagram is built on a table. */
    public boolean isTableBased()
    {
        return getModelPropertyAsBoolean("tableBased");
    }
}
