/*
 * Describes how a grid cell edits a model field: the editor kind, a read-only flag, and for
 * references the model filters of the elements that may be picked. Instances are made only through
 * the static factories, one per kind of editor.
 */
package app.fieldview;

import v.modelfilter.ModelFilter;

/**
 * How a grid cell shows and edits a model field: the kind of editor, whether it is read-only, and
 * for references the model types that may be picked.
 */
public class FieldViewOptions
{
    /** The kinds of cell editor. */
    public enum Kind
    {
        /**
         * Plain serves both the read-only and the column-editor cases; the readOnly flag tells
         * them apart.
         */
        Plain, Text, MultilineText, Number, Reference, ReferenceList
    }

    private final Kind kind;
    private final boolean readOnly;
    /**
     * Set only by the two reference factories; null for every other kind.
     */
    private final ModelFilter[] referenceTypes;

    /**
     * Private, so every kind is always paired with a fitting readOnly flag and reference filters.
     */
    private FieldViewOptions(Kind kind, boolean readOnly, ModelFilter[] referenceTypes)
    {
        this.kind = kind;
        this.readOnly = readOnly;
        this.referenceTypes = referenceTypes;
    }

    /** A value shown but not edited. */
    public static FieldViewOptions readOnly()
    {
        // The only factory that sets readOnly.
        return new FieldViewOptions(Kind.Plain, true, null);
    }

    /** A value edited with the column's own editor (dates). */
    public static FieldViewOptions editable()
    {
        return new FieldViewOptions(Kind.Plain, false, null);
    }

    /** One line of text. */
    public static FieldViewOptions textOptions()
    {
        return new FieldViewOptions(Kind.Text, false, null);
    }

    /** Text of several lines. */
    public static FieldViewOptions multilineTextOptions()
    {
        return new FieldViewOptions(Kind.MultilineText, false, null);
    }

    /** A whole number. */
    public static FieldViewOptions numberOptions()
    {
        return new FieldViewOptions(Kind.Number, false, null);
    }

    /** One element of the given types. */
    public static FieldViewOptions referenceOptions(ModelFilter[] referenceTypes)
    {
        // The filter array is stored as given, so later changes to it are seen through
        // getReferenceTypes.
        return new FieldViewOptions(Kind.Reference, false, referenceTypes);
    }

    /** Any number of elements of the given types. */
    public static FieldViewOptions referenceListOptions(ModelFilter[] referenceTypes)
    {
        return new FieldViewOptions(Kind.ReferenceList, false, referenceTypes);
    }

    public Kind getKind()
    {
        return this.kind;
    }

    public boolean isReadOnly()
    {
        return this.readOnly;
    }

    public ModelFilter[] getReferenceTypes()
    {
        // Returns the stored array itself, or null for kinds that are not references.
        return this.referenceTypes;
    }
}
