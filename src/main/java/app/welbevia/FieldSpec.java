package app.welbevia;

import v.modelfilter.ModelFilter;

/**
 * Metadata about a field: its name, column, type and possible reference types.
 */
public interface FieldSpec
{
    String getName();

    String getColumnName();

    FieldType getType();

    /**
     * ModelField returns null unless its definition was given reference types.
     */
    ModelFilter[] getReferenceTypes();

    boolean isReadOnly();
}
