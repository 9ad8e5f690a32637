/*
 * Describes the single field of a UX reference, url, whose definition pairs it with a second
 * string, path, and the String type. The FieldSpec methods forward to that definition, and
 * UxReference returns these values from getFields.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

public enum UxReferenceField implements FieldSpec
{
    url(new FieldDefinition("url", "path", FieldType.String));

    private final FieldDefinition definition;

    UxReferenceField(FieldDefinition definition)
    {
        this.definition = definition;
    }

    @Override public String getName()        { return definition.name; }
    @Override public String getColumnName()  { return definition.columnName; }
    @Override public FieldType getType()     { return definition.type; }
    @Override public ModelFilter[] getReferenceTypes() { return definition.referenceTypes; }
    @Override public boolean isReadOnly()    { return definition.readOnly; }
}
