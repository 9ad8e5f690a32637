/*
 * Card view of an element: each getter reads one named property on every call, and no setters are
 * declared here.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element as a transformation shows it on a card ("ElementSpec"): its nickname, the model type
 * it stands for ("typeName"), its "description" and its "condition" (1 specified, 2 as a reference).
 */
public class ElementSpec extends ModelElement
{
    public ElementSpec(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getTypeName()
    {
        // The model type is kept as text, not as a resolved type.
        return getModelPropertyAsString("typeName");
    }

    public String getDescription()
    {
        return getModelPropertyAsString("description");
    }

    public int getCondition()
    {
        return getModelPropertyAsInt("condition");
    }
}
