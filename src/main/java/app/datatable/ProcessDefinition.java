package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A process of a process architecture ("EAProcess"): its steps, and the scope it belongs to.
 */
public class ProcessDefinition extends LockableElement implements ProcessScope
{
    public ProcessDefinition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The architecture the process was defined in ("enterpriseArchitecture"), or null. */
    public Diagram getArchitecture()
    {
        return (Diagram) getModelPropertyAsMetaModelElement("enterpriseArchitecture");
    }

    /** The scope the process belongs to ("scope"), or null. */
    public ProcessScope getScope()
    {
        return (ProcessScope) getModelPropertyAsMetaModelElement("scope");
    }

    /** The steps of the process. */
    public ProcessStepList getSteps(boolean create)
    {
        return new ProcessStepList(this);
    }
}
