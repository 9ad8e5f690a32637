/*
 * Contract for a property whose value can be read as a plain int.
 */
package app.datatable;

/**
 * A property that holds an integer.
 */
public interface IntegerProperty
{
    int getIntValue();
}
