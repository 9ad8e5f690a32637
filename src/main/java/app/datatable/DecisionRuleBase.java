/*
 * Keeps a decision rule's cells as a composite collection and its conclusion as a single element
 * reference, both stored under the property names held in the two constants.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A rule row of a decision table: its cells (a composite collection) and its conclusion.
 */
public class DecisionRuleBase extends NamedModelElement
{
    /**
     * Property names shared by the getters and setters below.
     */
    public static final String cellsProperty = "cells";
    public static final String conclusionProperty = "conclusion";

    public DecisionRuleBase(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The cells; null when there are none and create is false. */
    public MetaElementCollection getCells(boolean create)
    {
        return getModelPropertyAsCompositeMetaModelElementCollection(cellsProperty, create);
    }

    public void setCells(MetaElementCollection cells)
    {
        setModelPropertyAsCompositeMetaModelElementCollection(cellsProperty, cells);
    }

    public ConclusionValue getConclusionValue()
    {
        // The cast expects whatever is stored under conclusion to be a ConclusionValue.
        return (ConclusionValue) getModelPropertyAsMetaModelElement(conclusionProperty);
    }

    public void setConclusionValue(ConclusionValue value)
    {
        setModelPropertyAsMetaModelElement(conclusionProperty, value);
    }
}
