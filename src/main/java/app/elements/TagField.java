/*
 * Enumerates the five columns of a tag record; each constant carries a FieldDefinition, and the
 * FieldSpec getters return its name, column name, type, reference types and read-only flag
 * unchanged.
 */
package app.elements;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a tag (table UxTag): id, name, description and two colors.
 */
public enum TagField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "Id", FieldType.Internal)),
    name(new FieldDefinition("name", "Name", FieldType.Name)),
    description(new FieldDefinition("description", "Description", FieldType.Description)),
    bgColor(new FieldDefinition("bgColor", "BgColor", FieldType.Color)),
    fgColor(new FieldDefinition("fgColor", "FgColor", FieldType.Color));

    /**
     * Set once per constant, and every FieldSpec answer comes from it, so changing a column means
     * changing its definition line.
     */
    private final FieldDefinition definition;

    TagField(FieldDefinition definition)
    {
        this.definition = definition;
    }

    @Override public String getName()        { return definition.name; }
    @Override public String getColumnName()  { return definition.columnName; }
    @Override public FieldType getType()     { return definition.type; }
    @Override public ModelFilter[] getReferenceTypes() { return definition.referenceTypes; }
    @Override public boolean isReadOnly()    { return definition.readOnly; }
}
