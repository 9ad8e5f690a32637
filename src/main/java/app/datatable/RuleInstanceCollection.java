/*
 * Thin wrapper over the business logic's element collection. Every method delegates to that
 * collection, so changes made here show in the collection itself. The iterator is untyped, so
 * callers cast its items.
 */
package app.datatable;

import java.util.Iterator;

/**
 * The rules of a business logic, as its "businessLogicInstances" collection holds them.
 */
public class RuleInstanceCollection
{
    private final MetaElementCollection rules;

    public RuleInstanceCollection(MetaElementCollection rules)
    {
        this.rules = rules;
    }

    public Iterator ruleIterator()
    {
        return rules.metaModelElementIterator();
    }

    public void addRule(DecisionRule rule)
    {
        rules.addMetaModelElement(rule);
    }

    public void removeRule(DecisionRule rule)
    {
        rules.removeMetaModelElement(rule);
    }

    public int ruleCount()
    {
        return rules.metaModelElementCount();
    }
}
