/*
 * Wraps an EditorSpec and looks up another EditorSpec in a registry keyed by property key.
 */
package app.row;

import java.util.Map;

import app.properties.PropertyDescriptor;

/**
 * How a row's custom property is edited, as its stored value tells.
 */
public class CustomPropertyConfig
{
    public final EditorSpec spec;

    public CustomPropertyConfig(EditorSpec spec)
    {
        this.spec = spec;
    }

    /** The editor that the registry holds for the property's key, or null. */
    public EditorSpec resolveEditorSpec(Map<String, EditorSpec> registry, PropertyDescriptor property)
    {
        // A null registry and a key absent from the registry both give null.
        return registry == null ? null : registry.get(property.getKey());
    }
}
