package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A lane of a process: the role or team that carries out the steps placed in it.
 */
public class Lane extends LockableElement implements ModelScopeElement
{
    public Lane(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The scope the lane belongs to ("scope"), or null. */
    public ProcessScope getScope()
    {
        return (ProcessScope) getModelPropertyAsMetaModelElement("scope");
    }

    /** The scope the lane sits in: its nearest ancestor that is one, or null. */
    public ProcessScope getDefaultScope()
    {
        for (DiagramElement e = getParent(); e != null; e = e.getParent()) {
            if (e instanceof ProcessScope)
                return (ProcessScope) e;
        }
        return null;
    }
}
