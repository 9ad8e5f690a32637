/*
 * Keeps the business rule's text in the string property "ruleText", read and written without
 * change.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A business rule (model type BusinessRule): a named element whose rule text says what it
 * demands.
 */
public class RuleElement extends NamedModelElement
{
    public RuleElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getRuleText()
    {
        return getModelPropertyAsString("ruleText");
    }

    public void setRuleText(String text)
    {
        setModelPropertyAsString("ruleText", text);
    }
}
