/*
 * Gives an activity typed access to the deliverable it produces.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An activity that produces a deliverable ("deliverable").
 */
public class DeliverableActivity extends LockableElement
{
    public DeliverableActivity(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public Deliverable getDeliverable()
    {
        MetaModelElement deliverable = getModelPropertyAsMetaModelElement("deliverable");
        // Anything stored that is not a Deliverable, or nothing at all, yields null.
        return deliverable instanceof Deliverable ? (Deliverable) deliverable : null;
    }
}
