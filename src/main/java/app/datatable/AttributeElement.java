/*
 * Reads an attribute's type and aggregation kind from its model properties, with no checks of its
 * own beyond the type test.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An attribute (property) of a classifier: its type and its aggregation kind.
 */
public class AttributeElement extends NamedModelElement
{
    public AttributeElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The attribute's type (its "type" property), or null. */
    public ColumnElement getColumn()
    {
        MetaModelElement type = getModelPropertyAsMetaModelElement("type");
        // A type that is not a ColumnElement, or no type at all, gives null.
        return type instanceof ColumnElement ? (ColumnElement) type : null;
    }

    /** The aggregation kind: 0 none, 1 shared, 2 composite. */
    public int getKind()
    {
        return getModelPropertyAsInt("aggregationKind");
    }
}
