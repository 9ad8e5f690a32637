/*
 * Adds no behaviour to NamedModelElement; its model type alone sets it apart.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A status that user stories can be in.
 */
public class UxUserStoryStatusBase extends NamedModelElement
{
    public UxUserStoryStatusBase(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
