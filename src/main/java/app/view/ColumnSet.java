/*
 * Holds an array of property descriptors; it is stored and returned as given, not copied, and
 * setProperties replaces it whole.
 */
package app.view;

import app.properties.PropertyDescriptor;

/**
 * The columns of a grid, in model order.
 */
public class ColumnSet
{
    private PropertyDescriptor[] properties;

    public ColumnSet(PropertyDescriptor[] properties)
    {
        this.properties = properties;
    }

    public PropertyDescriptor[] getProperties()
    {
        return this.properties;
    }

    public void setProperties(PropertyDescriptor[] properties)
    {
        this.properties = properties;
    }
}
