/*
 * Static helpers that read and write named settings as string model properties of a diagram
 * element.
 */
package app.settings;

import app.datatable.DiagramElement;

/**
 * Named settings kept on a model element, saved with the project as its properties.
 */
public final class ModelSettings
{
    private ModelSettings()
    {
    }

    /** The setting's value on the element, or null. */
    public static String get(DiagramElement element, String name)
    {
        String value = element.getModelPropertyAsString(name);
        // An empty stored value comes back as null, so callers cannot tell an empty setting from
        // an absent one.
        return value == null || value.isEmpty() ? null : value;
    }

    public static void put(DiagramElement element, String name, String value)
    {
        element.setModelPropertyAsString(name, value);
    }
}
