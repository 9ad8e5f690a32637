/*
 * Each constant wraps one FieldDefinition built when the enum loads, and every FieldSpec getter
 * reads the matching field of that definition. Name, column, type, reference types and read-only
 * state therefore come only from the constructor arguments listed below.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a sprint team (model type SprintTeam): a team taking part in a sprint. Read-only fields are built with asReadOnly; the grid's field rules refuse edits of them.
 */
public enum VersionField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "sprintTeamId", FieldType.Internal)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
    /**
     * This is the only field with reference types: a filter for the built-in "Team" model type,
     * which getReferenceTypes answers.
     */
    team(new FieldDefinition("team", FieldType.ElementRef).withReferenceTypes(ModelFilter.ofBuiltIn("Team"))),
    goal(new FieldDefinition("goal", FieldType.String)),
    capacity(new FieldDefinition("capacity", FieldType.Float));

    /**
     * Shared by all the getters and never replaced after construction.
     */
    private final FieldDefinition definition;

    private VersionField(FieldDefinition definition)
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
