/*
 * Lockable model element for a work item form part, built only from its property definitions.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A part of a work item form ("EAWorkItemFormPart"), grouping artifact definitions.
 */
public class FormPart extends LockableElement
{
    public FormPart(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
