/*
 * Field set of a sprint. Each constant wraps one FieldDefinition, and the FieldSpec getters read
 * straight from it. Name, column name, type, reference types and read-only flag therefore all come
 * from the definition built in the constant.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a sprint (model type Sprint). Read-only fields are built with asReadOnly; the grid's field rules refuse edits of them.
 */
public enum SprintField implements FieldSpec
{
    /**
     * Only this field is given a separate column name, "sprintId"; the other definitions are built
     * from the name and type alone.
     */
    webmodelId(new FieldDefinition("webmodelId", "sprintId", FieldType.Internal)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
    name(new FieldDefinition("name", FieldType.Name)),
    description(new FieldDefinition("description", FieldType.Description)),
    status(new FieldDefinition("status", FieldType.String)),
    startDate(new FieldDefinition("startDate", FieldType.Date)),
    endDate(new FieldDefinition("endDate", FieldType.Date)),
    /**
     * The reference is limited to built-in Release elements; SprintEditor.getScopeElement reads
     * this field.
     */
    release(new FieldDefinition("release", FieldType.ElementRef).withReferenceTypes(ModelFilter.ofBuiltIn("Release")));

    private final FieldDefinition definition;

    private SprintField(FieldDefinition definition)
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
