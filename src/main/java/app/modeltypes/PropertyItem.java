/*
 * Stores the property name given at construction and never changes it. Groups built by
 * PropertyGroup store null here.
 */
package app.modeltypes;

/**
 * One entry of a model type's property layout: a property, or (see PropertyGroup) a group of them.
 */
public class PropertyItem
{
    private final String propertyName;

    public PropertyItem(String propertyName)
    {
        this.propertyName = propertyName;
    }

    /** The property's name; null for a group. */
    public String getPropertyName()
    {
        return this.propertyName;
    }
}
