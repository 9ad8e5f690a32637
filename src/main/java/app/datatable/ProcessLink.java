package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A link from a process element to the process diagram that carries it out ("target").
 */
public class ProcessLink extends LockableElement
{
    public ProcessLink(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public Diagram getTarget()
    {
        return (Diagram) getModelPropertyAsMetaModelElement("target");
    }

    public void setTarget(Diagram target)
    {
        setModelPropertyAsMetaModelElement("target", target);
    }
}
