/*
 * Lets callers read the chosen enumeration literal of a property as its text.
 */
package app.datatable;

/**
 * A property whose value is one literal of an enumeration.
 */
public interface EnumValueProperty
{
    String getEnumValue();
}
