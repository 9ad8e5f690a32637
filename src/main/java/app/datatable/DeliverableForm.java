/*
 * Gives a deliverable form typed access to its main section, read from the mainSection property
 * and cast to FormSection.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The form of a deliverable: its sections, the first of them the main one ("mainSection").
 */
public class DeliverableForm extends LockableElement
{
    public DeliverableForm(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public FormSection getMainSection()
    {
        return (FormSection) getModelPropertyAsMetaModelElement("mainSection");
    }
}
