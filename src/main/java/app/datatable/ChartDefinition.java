package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The chart a table artifact is shown as.
 */
public class ChartDefinition extends LockableElement
{
    public ChartDefinition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
