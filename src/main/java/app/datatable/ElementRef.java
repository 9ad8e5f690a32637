package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A work item of a process: the element a step works on.
 */
public class ElementRef extends LockableElement
{
    public ElementRef(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
