/*
 * Declares only a constructor, which passes its definition set on to NamedModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A property item of a column holder ("ColumnProperty" element).
 */
public class ColumnProperty extends NamedModelElement
{
    public ColumnProperty(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
