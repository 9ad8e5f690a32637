package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A section of a deliverable ("EADeliverableSection").
 */
public class DeliverableSection extends LockableElement
{
    public DeliverableSection(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
