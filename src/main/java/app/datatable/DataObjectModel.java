/*
 * Stores the shown deliverable as the reference property "deliverable"; the getter casts, so a
 * stored element that is not a Deliverable throws ClassCastException.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The model of a data object shape: the deliverable it shows.
 */
public class DataObjectModel extends LockableElement
{
    public DataObjectModel(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public Deliverable getDeliverable()
    {
        return (Deliverable) getModelPropertyAsMetaModelElement("deliverable");
    }

    public void setDeliverable(Deliverable value)
    {
        setModelPropertyAsMetaModelElement("deliverable", value);
    }
}
