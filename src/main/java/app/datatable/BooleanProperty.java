/*
 * Gives a property's value as a primitive boolean rather than as an Object.
 */
package app.datatable;

/**
 * A property that holds a boolean.
 */
public interface BooleanProperty
{
    boolean getBooleanValue();
}
