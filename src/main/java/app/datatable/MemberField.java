/*
 * Lists the member fields as FieldSpec constants. Each constant hands every accessor to its own
 * FieldDefinition, so a field's name, column, type, reference types and read-only flag all come
 * from that one definition.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a member of the team (model type Member). The avatar comes from the team server
 * and is read-only here.
 */
public enum MemberField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "memberId", FieldType.Internal)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
    email(new FieldDefinition("email", FieldType.String)),
    /**
     * asReadOnly is applied only to this definition, so it is the one field whose isReadOnly reads
     * a flag set here.
     */
    avatar(new FieldDefinition("avatar", FieldType.String).asReadOnly());

    /**
     * The only state of each constant; every accessor below reads a field of it, so a field's
     * behaviour is changed by changing its definition above.
     */
    private final FieldDefinition definition;

    private MemberField(FieldDefinition definition)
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
