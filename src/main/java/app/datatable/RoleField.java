/*
 * Each constant wraps one FieldDefinition, and the FieldSpec getters only read that definition's
 * fields, so adding a field means adding a constant with its definition. webmodelId and member are
 * stored under column names that differ from their field names. member refers only to elements of
 * the built-in Member type. The order of values() is the field order RoleEditor reports.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a team member (model type TeamMember): the member and the role in the team. Read-only fields are built with asReadOnly; the grid's field rules refuse edits of them.
 */
public enum RoleField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "teamMemberId", FieldType.Internal)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
    member(new FieldDefinition("member", "memberId", FieldType.ElementRef).withReferenceTypes(ModelFilter.ofBuiltIn("Member"))),
    role(new FieldDefinition("role", FieldType.String)),
    /**
     * The only read-only field.
     */
    flags(new FieldDefinition("flags", FieldType.Integer).asReadOnly());

    private final FieldDefinition definition;

    private RoleField(FieldDefinition definition)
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
