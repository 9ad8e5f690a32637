/*
 * Looks up attribute defaults in a static map keyed "modelType.attribute". Only the type attribute
 * of TaggedValue has an entry.
 */
package app.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * The default values of the attributes of model types, for elements that do not store them.
 */
public final class DefaultValues
{
    private static final Map<String, Object> defaults = new HashMap<String, Object>();

    static {
        // a tagged value is a text unless its type says otherwise
        defaults.put("TaggedValue.type", Long.valueOf(0));
    }

    private DefaultValues()
    {
    }

    /** The default of the attribute of the model type, or null. */
    public static Object getDefault(String modelType, String attribute)
    {
        // Example: getDefault("TaggedValue", "type") gives Long 0, while getDefault("TaggedValue",
        // "name") gives null.
        return defaults.get(modelType + "." + attribute);
    }
}
