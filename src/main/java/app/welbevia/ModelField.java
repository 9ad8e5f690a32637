/*
 * Enumerates fixed web model fields. Each constant wraps a FieldDefinition, and the FieldSpec
 * getters return its values unchanged.
 */
package app.welbevia;

import v.modelfilter.ModelFilter;

public enum ModelField
    implements FieldSpec
{

    /**
     * Only webmodelId maps to a differently named column, cardId; every other constant uses its
     * own name as the column.
     */
    webmodelId(new FieldDefinition("webmodelId", "cardId", FieldType.Internal)),
    parent(new FieldDefinition("parent", "parent", FieldType.Parent)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
    listIndex(new FieldDefinition("listIndex", FieldType.Internal)),
    name(new FieldDefinition("name", FieldType.Name)),
    description(new FieldDefinition("description", FieldType.Description)),
    status(new FieldDefinition("status", FieldType.Integer)),
    /**
     * sendFrom is the only read-only constant.
     */
    sendFrom(new FieldDefinition("sendFrom", FieldType.ElementRef).asReadOnly()),
    /**
     * release is the only constant with reference filters, so getReferenceTypes returns null for
     * all others.
     */
    release(new FieldDefinition("release", FieldType.ElementRef)
        .withReferenceTypes(ModelFilter.ofBuiltIn("Release")));

    ModelField(FieldDefinition definition)
    {
        _def = definition;
    }

    @Override
    public String getName()
    {
        return _def.name;
    }

    @Override
    public String getColumnName()
    {
        return _def.columnName;
    }

    @Override
    public FieldType getType()
    {
        return _def.type;
    }

    @Override
    public ModelFilter[] getReferenceTypes()
    {
        // Returns the definition's own array, so any change to its elements is seen by every
        // caller.
        return _def.referenceTypes;
    }

    @Override
    public boolean isReadOnly()
    {
        return _def.readOnly;
    }

    private final FieldDefinition _def;

}
