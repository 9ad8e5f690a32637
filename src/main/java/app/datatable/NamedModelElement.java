package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element with a name given by default when it is made.
 */
public class NamedModelElement extends ModelElement
{
    public NamedModelElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** Gives the name when the element has none yet. */
    protected void setDefaultName(String name)
    {
        if (getName() == null)
            setName(name);
    }
}
