/*
 * Immutable pair of a collection property's name and its items' model type, both set once at
 * construction and never checked.
 */
package app.collections;

/**
 * The definition of a collection property: its name and the model type of its items.
 */
public class CollectionDefinition
{
    private final String propertyName;

    private final String itemType;

    public CollectionDefinition(String propertyName, String itemType)
    {
        this.propertyName = propertyName;
        this.itemType = itemType;
    }

    public String getPropertyName()
    {
        return this.propertyName;
    }

    public String getItemType()
    {
        return this.itemType;
    }
}
