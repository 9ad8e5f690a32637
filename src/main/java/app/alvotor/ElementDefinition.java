/*
 * Holds what is known of one model type. The constructor keeps only the element class, the model
 * type and the type names. The display name starts as the model type until setDisplayName changes
 * it. Properties arrive one at a time through addProperty and are read back as an array.
 */
package app.alvotor;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of one model type: the class of its elements, its name, the type names it is
 * known by, the name shown for it and its properties, in the order added.
 */
public class ElementDefinition {
    private final Class<?> elementClass;
    private final String modelType;
    private final String[] typeNames;
    private String displayName;
    /**
     * Only grows: no property can be removed or replaced, and two properties with the same name
     * are both kept.
     */
    private final List<PropertyDefinition> properties = new ArrayList<PropertyDefinition>();

    /**
     * The flags, the level and the two name lists after the type names describe the type's place
     * in the editor, which this build does not use; they are not kept.
     */
    public ElementDefinition(Class<?> elementClass, String modelType, boolean named, int level, String[] typeNames,
            int order, boolean abstractType, String[] parentTypes, String[] childTypes,
            boolean diagram, boolean shape, boolean exportable, boolean hidden) {
        this.elementClass = elementClass;
        this.modelType = modelType;
        this.typeNames = typeNames;
        this.displayName = modelType;
    }

    public Class<?> getElementClass() {
        return elementClass;
    }

    public String getModelType() {
        return modelType;
    }

    /** The type names the type is known by. */
    public String[] getTypeNames() {
        // Returns the very array given to the constructor, so a change made to it by any holder
        // shows here.
        return typeNames;
    }

    public String getDisplayName() {
        return displayName;
    }

    protected void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    protected void addProperty(PropertyDefinition property) {
        properties.add(property);
    }

    public PropertyDefinition[] getProperties() {
        // Builds a new array on each call, so changing the array leaves the stored list as it was.
        return properties.toArray(new PropertyDefinition[properties.size()]);
    }
}
