/*
 * Pairs a key with a raw value and turns the value into text on request.
 */
package app.action;

import java.awt.Component;

/**
 * One property of an element as a page asks for it: the key it is asked by and its value.
 */
public class PropertyValue
{
    /**
     * Holds the property's name when created by ElementProperties.
     */
    private final String icon;

    private final Object value;

    public PropertyValue(String icon, Object value)
    {
        this.icon = icon;
        this.value = value;
    }

    /** The key the page names the property by. */
    public String getIcon()
    {
        return this.icon;
    }

    /** The value as text; null when the property has none. */
    public String resolve(Component parent)
    {
        // Uses String.valueOf, so an Integer 3 gives "3". A null value stays null instead of
        // becoming the text "null".
        return this.value == null ? null : String.valueOf(this.value);
    }
}
