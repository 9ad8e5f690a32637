/*
 * Rule cell under a nested business logic; it stores the logic and the chosen conclusion as two
 * element-valued properties.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The cell of a rule under a nested business logic: the logic and the conclusion chosen there.
 */
public class SubConditionCell extends ModelElement
{
    public SubConditionCell(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public BusinessLogic getBusinessLogic()
    {
        // Both getters cast the stored element directly, so a value of another type throws
        // ClassCastException rather than reading as null.
        return (BusinessLogic) getModelPropertyAsMetaModelElement("businessLogic");
    }

    public void setBusinessLogic(BusinessLogic businessLogic)
    {
        setModelPropertyAsMetaModelElement("businessLogic", businessLogic);
    }

    public ConclusionValue getValue()
    {
        return (ConclusionValue) getModelPropertyAsMetaModelElement("value");
    }

    public void setValue(ConclusionValue value)
    {
        setModelPropertyAsMetaModelElement("value", value);
    }
}
