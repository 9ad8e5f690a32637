/*
 * Finds a process's architecture, scope and steps from its model properties and its place in the
 * element tree. getArchitecture prefers the stored "enterpriseArchitecture" reference and only
 * then walks up the parent chain. getSteps wraps the process itself as the owner of a
 * ProcessStepList.
 */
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

    /**
     * The architecture the process was defined in ("enterpriseArchitecture"); else the
     * architecture it sits in; or null.
     */
    public Diagram getArchitecture()
    {
        Diagram stored = (Diagram) getModelPropertyAsMetaModelElement("enterpriseArchitecture");
        if (stored != null)
            return stored;
        // Walks from the direct parent up to the root; the nearest Diagram whose model type is
        // EnterpriseArchitecture wins, so an inner architecture shadows an outer one.
        for (DiagramElement e = getParent(); e != null; e = e.getParent()) {
            if (e instanceof Diagram && "EnterpriseArchitecture".equals(e.getModelType()))
                return (Diagram) e;
        }
        return null;
    }

    /** The scope the process belongs to ("scope"), or null. */
    public ProcessScope getScope()
    {
        return (ProcessScope) getModelPropertyAsMetaModelElement("scope");
    }

    /** The steps of the process. */
    public ProcessStepList getSteps(boolean create)
    {
        // A new list view over this process is built on every call.
        return new ProcessStepList(this);
    }
}
