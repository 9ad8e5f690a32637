/*
 * Each constant wraps one FieldDefinition built from a property name, a column name and a
 * FieldType, and the FieldSpec getters read that definition's fields directly. The reference types
 * and the read-only flag are not passed here; they are whatever the three-argument FieldDefinition
 * constructor leaves in them.
 */
package app.elements;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a user story's confirmation (table UxUserStoryConfirmation): id, text, whether it is confirmed and place in the story.
 */
public enum ConfirmationField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "Id", FieldType.Internal)),
    name(new FieldDefinition("name", "Name", FieldType.Name)),
    confirmed(new FieldDefinition("confirmed", "Confirmed", FieldType.Boolean)),
    /**
     * Here the column name differs from the property name: the position within the story is stored
     * under UserStoryListIndex.
     */
    listIndex(new FieldDefinition("listIndex", "UserStoryListIndex", FieldType.Integer));

    private final FieldDefinition definition;

    ConfirmationField(FieldDefinition definition)
    {
        this.definition = definition;
    }

    @Override public String getName()        { return definition.name; }
    @Override public String getColumnName()  { return definition.columnName; }
    @Override public FieldType getType()     { return definition.type; }
    @Override public ModelFilter[] getReferenceTypes() { return definition.referenceTypes; }
    @Override public boolean isReadOnly()    { return definition.readOnly; }
}
