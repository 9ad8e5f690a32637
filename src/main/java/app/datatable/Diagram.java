package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A process diagram of the model.
 */
public class Diagram extends app.etl.Diagram
{
    public Diagram(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
