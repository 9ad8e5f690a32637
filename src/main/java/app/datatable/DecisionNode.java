/*
 * Concrete decision node that only forwards its property definition set to DecisionNodeBase.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

public class DecisionNode extends DecisionNodeBase
{
    public DecisionNode(PropertyDefinitionSet propertyDefSet)
    {
        super(propertyDefSet);
    }

}
