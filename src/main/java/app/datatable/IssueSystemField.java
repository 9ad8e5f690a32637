/*
 * Lists a release's fields as FieldSpec constants, each backed by one FieldDefinition that the
 * getters read unchanged. Only webmodelId names its column explicitly, as "releaseId", and
 * releaseDate is typed as a Date.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a release (model type Release). Read-only fields are built with asReadOnly; the grid's field rules refuse edits of them.
 */
public enum IssueSystemField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "releaseId", FieldType.Internal)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
    name(new FieldDefinition("name", FieldType.Name)),
    description(new FieldDefinition("description", FieldType.Description)),
    releaseDate(new FieldDefinition("releaseDate", FieldType.Date)),
    /**
     * Only createdAt is built with asReadOnly, so it is the only field isReadOnly reports as true.
     */
    createdAt(new FieldDefinition("createdAt", FieldType.DateTime).asReadOnly());

    /**
     * Set once per constant and read by every getter below, so the constant list alone decides
     * each field's name, column, type and flags.
     */
    private final FieldDefinition definition;

    private IssueSystemField(FieldDefinition definition)
    {
        this.definition = definition;
    }

    @Override
    public String getName()
    {
        return definition.name;
    }

    @Override
    public String getColumnName()
    {
        return definition.columnName;
    }

    @Override
    public FieldType getType()
    {
        return definition.type;
    }

    @Override
    public ModelFilter[] getReferenceTypes()
    {
        return definition.referenceTypes;
    }

    @Override
    public boolean isReadOnly()
    {
        return definition.readOnly;
    }
}
