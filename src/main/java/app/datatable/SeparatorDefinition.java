/*
 * Only a constructor, passing the property definitions on to LockableElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A separator between the artifacts of a work item.
 */
public class SeparatorDefinition extends LockableElement
{
    public SeparatorDefinition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
