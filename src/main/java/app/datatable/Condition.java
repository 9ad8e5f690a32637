/*
 * Declares only a constructor, which passes its definition set on to NamedModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A condition column of a decision table.
 */
public class Condition extends NamedModelElement
{
    public Condition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
