/*
 * Reads a schema field's settings from the model properties of the NamedModelElement it extends:
 * kind, value type, sharing, group, enumeration and referenced table. Values stored as text or as
 * elements are converted to typed results here. An unknown type falls back to TEXT, and a missing
 * enumeration or table gives null.
 */
package app.elements;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.DataTableElement;
import app.datatable.DataTableQuerySet;
import app.datatable.ModelFilterSet;
import app.datatable.NamedModelElement;
import app.datatable.RelationTypeResolver;
import app.datatable.ValueConstraint;
import app.datatable.ValueFormat;
import app.values.ValueType;
import v.modelfilter.ModelFilter;

/**
 * A field of an ETL table's schema. Kind 1 is a custom property of the table's rows; its value
 * type, sharing, group and element types are kept in the field.
 */
public class EtlField extends NamedModelElement
{
    public EtlField(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public int getKind()
    {
        return getModelPropertyAsInt("kind");
    }

    /** The type of the field's values, kept as the name of a ValueType ("TEXT" when unset). */
    public ValueType getPropertyType()
    {
        // The stored string is compared with each ValueType's exact enum name, case-sensitively; a
        // null string or one that matches no name yields TEXT.
        String type = getModelPropertyAsString("propertyType");
        for (ValueType value : ValueType.values()) {
            if (value.name().equals(type)) {
                return value;
            }
        }
        return ValueType.TEXT;
    }

    /** No format is kept for a field. */
    public ValueFormat getTypeFilter()
    {
        return null;
    }

    public boolean isShared()
    {
        return getModelPropertyAsBoolean("shared");
    }

    public String getGroup()
    {
        return getModelPropertyAsString("group");
    }

    /** The field's enumeration, kept as its tagged value definition; null for none. */
    public ValueConstraint getEnumDefinition()
    {
        Object definition = getModelPropertyAsMetaModelElement("enumDefinition");
        // A stored element that is not a ValueConstraint gives null, just as no element does.
        return definition instanceof ValueConstraint ? (ValueConstraint) definition : null;
    }

    /** The types of the elements the field refers to, among the shown types. */
    public ModelFilter[] getElementTypes(ModelFilterSet types)
    {
        // The types are resolved from the shown types and the field's name, not from a stored
        // property.
        return RelationTypeResolver.getPropertyTypes(types, getName());
    }

    /** The types of the rows of the table the field refers to. */
    public ModelFilter[] getAssociatedTypes(ModelFilterSet types)
    {
        app.datatable.MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("referencedTable", false);
        // No referenced-table collection gives null rather than an empty array; otherwise the
        // collection is wrapped in a query set, and that set's parameters are returned.
        return items == null ? null : DataTableElement.parametersOf(new DataTableQuerySet(items));
    }
}
