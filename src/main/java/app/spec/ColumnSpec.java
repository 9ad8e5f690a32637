/*
 * Read-only description of a stored table column. It gives the column's ElementType kind and the
 * property it shows, and filters for the rows it applies to, the types of its values and the
 * elements it reaches. It also gives the value type, format, multiplicity and constraint, and
 * display options such as name, width, read-only and hidden.
 */
package app.spec;

import app.datatable.MetaModelID;
import app.datatable.ModelFilterSet;
import app.datatable.ValueConstraint;
import app.datatable.ValueFormat;
import app.values.ValueType;
import v.modelfilter.ModelFilter;

/**
 * A table column as stored: its kind, the property or relationship it shows, the model types it
 * applies to and takes its values from, and how it is shown.
 */
public interface ColumnSpec extends MetaModelID
{
    ElementType getType();

    String getPropertyName();

    /** The model type (with qualifier) of the rows the column applies to; null for the table's. */
    ModelFilter getModelFilter();

    /** The types of the column's values, for rows of the filter's types. */
    ModelFilter[] getPrimaryTypes(ModelFilterSet filter);

    /** The types of the elements reached through the column. */
    ModelFilter[] getSecondaryTypes(ModelFilterSet filter);

    ValueType getValueType();

    ValueFormat getValueFormat();

    boolean isMultiValued();

    String getExtraInfo();

    ValueConstraint getConstraint();

    String getDisplayName();

    /**
     * Boxed Integer, so the result can be null.
     */
    Integer getWidth();

    boolean isReadOnly();

    boolean isHidden();
}
