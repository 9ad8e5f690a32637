/*
 * Extends PropertyItem so that groups and plain properties can share one items array, which allows
 * nested layouts.
 */
package app.modeltypes;

/**
 * A named group of a model type's properties; a group may hold groups.
 */
public class PropertyGroup extends PropertyItem
{
    private final String name;

    private final PropertyItem[] items;

    public PropertyGroup(String name, PropertyItem[] items)
    {
        // A group passes null as its property name; this null is what tells a group apart from a
        // property through getPropertyName.
        super(null);
        this.name = name;
        this.items = items;
    }

    public String getName()
    {
        return this.name;
    }

    public PropertyItem[] getItems()
    {
        return this.items;
    }
}
