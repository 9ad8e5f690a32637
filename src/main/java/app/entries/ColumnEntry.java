/*
 * Adapts a ColumnDefinition to the ColumnSpec interface. Kind, name, value type and format,
 * display settings and constraint are forwarded to the definition on every call, and nothing is
 * cached. The entry also carries the stereotype that owns a custom property. Members tied to a
 * real model element give nothing: the id, meta model element and model filter are null, and
 * reference tracking does nothing, since an entry only describes a shown column.
 */
package app.entries;

import app.columns.ColumnDefinition;
import app.datatable.MetaModelElement;
import app.datatable.MetaModelID;
import app.datatable.ModelFilterSet;
import app.datatable.PropertyReferencedBy;
import app.datatable.StereotypeElement;
import app.datatable.ValueConstraint;
import app.datatable.ValueFormat;
import app.spec.ElementType;
import app.values.ValueType;
import v.modelfilter.ModelFilter;

/**
 * A column kept by an element list view: the column spec of one shown column, made from the
 * column definition chosen in the Configure Columns dialog.
 */
public class ColumnEntry implements app.spec.ColumnSpec
{
    /**
     * Read on every getter call, so the entry always gives the definition's current answers.
     */
    private final ColumnDefinition column;
    private final StereotypeElement entryOwner;

    /**
     * The entry of the column; entryOwner is the stereotype that owns its custom property, or null.
     */
    public ColumnEntry(ColumnDefinition column, StereotypeElement entryOwner)
    {
        this.column = column;
        this.entryOwner = entryOwner;
    }

    /** The kind of the column. */
    public ElementType getKind()
    {
        // Same value as getType; both read the definition's kind.
        return getType();
    }

    /** The stereotype owning the column's custom property, or null. */
    public StereotypeElement getEntryOwner()
    {
        return this.entryOwner;
    }

    public ElementType getType()
    {
        return this.column.getKind();
    }

    public String getPropertyName()
    {
        return this.column.getName();
    }

    /**
     * Always null for an entry.
     */
    public ModelFilter getModelFilter()
    {
        return null;
    }

    /**
     * The filter set is not consulted; the types are the definition's primary elements whatever
     * set is passed.
     */
    public ModelFilter[] getPrimaryTypes(ModelFilterSet filter)
    {
        return this.column.getPrimaryElements();
    }

    public ModelFilter[] getSecondaryTypes(ModelFilterSet filter)
    {
        return this.column.getSecondaryElements();
    }

    public ValueType getValueType()
    {
        return this.column.getValueType();
    }

    public ValueFormat getValueFormat()
    {
        return this.column.getValueFormat();
    }

    public boolean isMultiValued()
    {
        return this.column.isMultiValued();
    }

    public String getExtraInfo()
    {
        return this.column.getExtraInfo();
    }

    public ValueConstraint getConstraint()
    {
        return this.column.getConstraint();
    }

    public String getDisplayName()
    {
        return this.column.getDisplayName();
    }

    public Integer getWidth()
    {
        return this.column.getWidth();
    }

    public boolean isReadOnly()
    {
        return this.column.isReadOnly();
    }

    public boolean isHidden()
    {
        return this.column.isHidden();
    }

    /** An entry is not a model element: it has no id. */
    public String getId()
    {
        return null;
    }

    public MetaModelElement getMetaModelElement()
    {
        return null;
    }

    /**
     * Entries keep no back-references, so adding or removing one has no effect.
     */
    public void addReferencedBy(PropertyReferencedBy reference)
    {
    }

    public void removeReferencedBy(PropertyReferencedBy reference)
    {
    }
}
