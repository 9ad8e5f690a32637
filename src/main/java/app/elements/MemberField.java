package app.elements;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a project member (table UxMember): id, name, modification time and avatar.
 */
public enum MemberField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "Id", FieldType.Internal)),
    name(new FieldDefinition("name", "Name", FieldType.Name)),
    modifiedAt(new FieldDefinition("modifiedAt", "ModifiedAt", FieldType.Internal)),
    avatar(new FieldDefinition("avatar", "Avatar", FieldType.String));

    private final FieldDefinition definition;

    MemberField(FieldDefinition definition)
    {
        this.definition = definition;
    }

    @Override public String getName()        { return definition.name; }
    @Override public String getColumnName()  { return definition.columnName; }
    @Override public FieldType getType()     { return definition.type; }
    @Override public ModelFilter[] getReferenceTypes() { return definition.referenceTypes; }
    @Override public boolean isReadOnly()    { return definition.readOnly; }
}
