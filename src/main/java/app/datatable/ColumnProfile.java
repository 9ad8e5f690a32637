/*
 * Gives access to the profile's root element, from which the column declarations are read.
 */
package app.datatable;

/**
 * The profile (stereotype) a table's custom property columns come from: its root element holds
 * the TaggedValueDefinition children that declare them.
 */
public interface ColumnProfile
{
    DiagramElement getRoot();
}
