/*
 * Adds nothing to LockableElement beyond a constructor that passes the property definitions on.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An HTML text of a scope ("EAScopeHtmlTextDefinition"), named by its role.
 */
public class ScopeHtmlTextDefinition extends LockableElement
{
    public ScopeHtmlTextDefinition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
