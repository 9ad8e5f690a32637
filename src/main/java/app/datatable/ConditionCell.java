/*
 * Keeps a rule's cell as three properties, each read and written through the inherited property
 * lookup: a reference to its Condition, an operator text and a value text.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The cell of a rule under one condition: the condition, an operator and a text.
 */
public class ConditionCell extends ModelElement
{
    public ConditionCell(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public Condition getCondition()
    {
        // The stored reference must be a Condition or null, or the cast throws ClassCastException.
        return (Condition) getModelPropertyAsMetaModelElement("condition");
    }

    public void setCondition(Condition condition)
    {
        setModelPropertyAsMetaModelElement("condition", condition);
    }

    public String getOperator()
    {
        return getModelPropertyAsString("operator");
    }

    public void setOperator(String operator)
    {
        setModelPropertyAsString("operator", operator);
    }

    public String getText()
    {
        return getModelPropertyAsString("text");
    }

    public void setText(String text)
    {
        setModelPropertyAsString("text", text);
    }
}
