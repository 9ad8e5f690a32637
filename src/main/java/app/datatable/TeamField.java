/*
 * Lists the fields of a sprint team member, each constant wrapping a FieldDefinition and answering
 * the FieldSpec accessors straight from it. The constant order is the order that
 * TeamEditor.getFields returns. webmodelId holds the member's position under the column name
 * sprintTeamMemberId, and member may only refer to elements of the built-in Member type. No
 * constant here calls asReadOnly.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a sprint team member (model type SprintTeamMember): a member and the role in a sprint team. Read-only fields are built with asReadOnly; the grid's field rules refuse edits of them.
 */
public enum TeamField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "sprintTeamMemberId", FieldType.Internal)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
    member(new FieldDefinition("member", "memberId", FieldType.ElementRef).withReferenceTypes(ModelFilter.ofBuiltIn("Member"))),
    role(new FieldDefinition("role", FieldType.String)),
    availability(new FieldDefinition("availability", FieldType.Float));

    /**
     * Fixed at construction; every accessor reads it and none changes it.
     */
    private final FieldDefinition definition;

    private TeamField(FieldDefinition definition)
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
