/*
 * Holds the name, column name and type of one field, plus optional reference filters and a
 * read-only flag. The two chained setters return the same instance, so ModelField's constants can
 * be built in one expression.
 */
package app.welbevia;

import v.modelfilter.ModelFilter;

public class FieldDefinition {

    public FieldDefinition(String name, String columnName, FieldType type)
    {
        this.name = name;
        this.columnName = columnName;
        this.type = type;
    }

    public FieldDefinition(String name, FieldType type)
    {
        // The column name defaults to the field name.
        this(name, name, type);
    }

    public FieldDefinition withReferenceTypes(ModelFilter... referenceTypes)
    {
        this.referenceTypes = referenceTypes;
        return this;
    }

    public FieldDefinition asReadOnly()
    {
        readOnly = true;
        return this;
    }


    public final String name;
    public final String columnName;
    public final FieldType type;
    public ModelFilter[] referenceTypes;
    public boolean readOnly;

}
