/*
 * Lists the fields of a user story status as FieldSpec constants, each forwarding name, column
 * name, type, reference filters and read-only flag to one FieldDefinition. UxUserStoryStatus reads
 * its position from webmodelId and its colours from bgColor and fgColor; only webmodelId passes a
 * second string, statusId.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

public enum UxStatusField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "statusId", FieldType.Internal)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),

    name(new FieldDefinition("name", FieldType.Name)),
    description(new FieldDefinition("description", FieldType.Description)),

    bgColor(new FieldDefinition("bgColor", FieldType.Color)),
    fgColor(new FieldDefinition("fgColor", FieldType.Color));

    private final FieldDefinition definition;

    UxStatusField(FieldDefinition definition)
    {
        this.definition = definition;
    }

    @Override public String getName()        { return definition.name; }
    @Override public String getColumnName()  { return definition.columnName; }
    @Override public FieldType getType()     { return definition.type; }
    @Override public ModelFilter[] getReferenceTypes() { return definition.referenceTypes; }
    @Override public boolean isReadOnly()    { return definition.readOnly; }
}
