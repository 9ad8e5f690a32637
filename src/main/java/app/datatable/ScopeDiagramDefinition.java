/*
 * Keeps the name of the diagram object that the scope diagram stands for, in the string property
 * "diagramObjectName".
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A diagram of a scope ("EAScopeDiagramDefinition"): a role, its name, with the diagram object it stands for.
 */
public class ScopeDiagramDefinition extends LockableElement
{
    public ScopeDiagramDefinition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getDiagramObjectName()
    {
        return getModelPropertyAsString("diagramObjectName");
    }

    public void setDiagramObjectName(String name)
    {
        setModelPropertyAsString("diagramObjectName", name);
    }
}
