package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A lane of a process: the role or team that carries out the steps placed in it.
 */
public class Lane extends LockableElement
{
    public Lane(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
