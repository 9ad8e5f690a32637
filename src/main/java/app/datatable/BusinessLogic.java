/*
 * Exposes a decision table's rules as a typed RuleInstanceCollection over the stored rule
 * collection. The property name is public so other code can reach the same collection.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A decision table's logic: its rules are held by the "businessLogicInstances" property.
 */
public class BusinessLogic extends NamedModelElement
{
    public static final String ruleInstancesProperty = "businessLogicInstances";

    public BusinessLogic(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The rules; null when there are none and create is false. */
    public RuleInstanceCollection getRuleInstances(boolean create)
    {
        // Each call builds a new view over the same stored collection.
        MetaElementCollection rules = getModelPropertyAsMetaModelElementCollection(ruleInstancesProperty, create);
        return rules == null ? null : new RuleInstanceCollection(rules);
    }
}
