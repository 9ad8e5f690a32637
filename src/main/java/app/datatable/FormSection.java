/*
 * Lockable model element for a deliverable form section that reads its owning form from a
 * reference property.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A section of a deliverable form; the form it belongs to is its "form".
 */
public class FormSection extends LockableElement
{
    public FormSection(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public DeliverableForm getForm()
    {
        // The cast throws ClassCastException if "form" holds an element that is not a
        // DeliverableForm.
        return (DeliverableForm) getModelPropertyAsMetaModelElement("form");
    }
}
