/*
 * Model element for decision nodes, adding nothing to NamedModelElement beyond its constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A decision node of a diagram.
 */
public class DecisionNodeBase extends NamedModelElement
{
    public DecisionNodeBase(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
