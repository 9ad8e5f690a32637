/*
 * Model element for a deliverable section, adding nothing to Section beyond its constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A section of a deliverable ("EADeliverableSection").
 */
public class DeliverableSection extends Section
{
    public DeliverableSection(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
