/*
 * Copies an element's property list into an ordered map when constructed, so pages can look
 * properties up by name afterwards.
 */
package app.action;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.datatable.DiagramElement;
import app.datatable.ModelProperty;

/**
 * The properties of one element, by name, in the element's order.
 */
public class ElementProperties
{
    /**
     * LinkedHashMap keeps the element's order. For a repeated name the later value replaces the
     * earlier one but keeps the first position.
     */
    private final Map<String, PropertyValue> values = new LinkedHashMap<>();

    /** Reads the properties of the element. */
    public ElementProperties(DiagramElement element)
    {
        // Read only once, so properties added to the element later are not seen here.
        for (Iterator<?> i = element.modelPropertyIterator(); i.hasNext();) {
            ModelProperty property = (ModelProperty) i.next();
            // The property name becomes both the map key and the PropertyValue's key.
            this.values.put(property.getName(), new PropertyValue(property.getName(), property.getValue()));
        }
    }

    /** The names of the properties. */
    public Iterator<String> getKeys()
    {
        // The iterator runs over the live key set, so its remove deletes the property from this
        // object.
        return this.values.keySet().iterator();
    }

    /** The property of the name, or null. */
    public PropertyValue getValue(String key)
    {
        return this.values.get(key);
    }
}
