/*
 * Collects the property definitions of a model type by name, in the order they arrive, together
 * with its parent type list and relationship type list. Definitions come in one at a time through
 * add, or from profile text through load, which also replaces both type lists. Every lookup by
 * name reads the same map.
 */
package app.alvotor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.datatable.ValueList;

/**
 * The property definitions of one model type; an element is built with the set of its type.
 */
public class PropertyDefinitionSet {
    private final String modelType;

    /**
     * Keyed by property name. Adding the same name again replaces the earlier definition but keeps
     * its first position in the order.
     */
    private final Map<String, PropertyDefinition> definitions = new LinkedHashMap<String, PropertyDefinition>();

    private String[] parentTypes = new String[0];

    private String[] relationshipTypes = new String[0];

    public PropertyDefinitionSet(String modelType) {
        this.modelType = modelType;
    }

    public String getModelType() {
        return modelType;
    }

    /** Same as getModelType. */
    public String getTypeName() {
        return modelType;
    }

    /**
     * Reads the definitions from a profile line: properties separated by ';', each
     * name:type:display name (a type 18 property adds :value|value...), then the parent types and
     * the relationship types the model type takes part in, each a comma-separated list.
     */
    public void load(String properties, String parents, String relationships) {
        if (properties != null) {
            // For example, "cost:3:Cost;kind:18:Kind:a|b" gives a type 3 property named cost and a
            // list property named kind with the values a and b.
            for (String entry : properties.split(";")) {
                String[] parts = entry.trim().split(":");
                // Skips entries with no type part or an empty name, such as the empty piece
                // between ";;".
                if (parts.length < 2 || parts[0].isEmpty()) {
                    continue;
                }
                // A type part that is not a number throws NumberFormatException and stops the
                // load. Entries already read stay added, and the type lists are left unchanged.
                int type = Integer.parseInt(parts[1].trim());
                // Without a display part, the property name is shown; a display part that is
                // present is not trimmed.
                String display = parts.length > 2 ? parts[2] : parts[0];
                // A type 18 entry with no value part becomes a plain PropertyDefinition.
                if (type == 18 && parts.length > 3) {
                    add(new ListPropertyDefinition(parts[0], display, new ValueList(parts[3].split("\\|"))));
                } else {
                    add(new PropertyDefinition(parts[0], type, display));
                }
            }
        }
        this.parentTypes = split(parents);
        this.relationshipTypes = split(relationships);
    }

    /**
     * Splits on ',' and trims each item; null or blank input gives an empty array. Empty items, as
     * in "a,,b", are kept as empty strings.
     */
    private static String[] split(String list) {
        if (list == null || list.trim().isEmpty()) {
            return new String[0];
        }
        String[] items = list.split(",");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].trim();
        }
        return items;
    }

    public void add(PropertyDefinition definition) {
        this.definitions.put(definition.getPropertyName(), definition);
    }

    /** The definition of the property, or null. */
    public PropertyDefinition getDefinition(String propertyName) {
        return this.definitions.get(propertyName);
    }

    /** Same as getDefinition. */
    public PropertyDefinition getProperty(String propertyName) {
        return getDefinition(propertyName);
    }

    /** Same as getDefinition. */
    public PropertyDefinition getPropertyDefinition(String propertyName) {
        return getDefinition(propertyName);
    }

    /** Same as getDefinition. */
    public PropertyDefinition findProperty(String propertyName) {
        return getDefinition(propertyName);
    }

    /** All definitions, in the order of the profile. */
    public PropertyDefinition[] getProperties() {
        return this.definitions.values().toArray(new PropertyDefinition[this.definitions.size()]);
    }

    /** The model types an element of this type may be created under. */
    public String[] getParentTypes() {
        // Returns a copy, so callers cannot change the stored list.
        return this.parentTypes.clone();
    }

    /** Whether elements of this type take part in relationships of the type. */
    public boolean supportsRelationship(String relationshipType) {
        // An exact, case-sensitive match against the loaded list.
        return Arrays.asList(this.relationshipTypes).contains(relationshipType);
    }

    /** The relationship types elements of this type take part in. */
    public String[] getRelationshipTypes() {
        List<String> types = new ArrayList<String>(Arrays.asList(this.relationshipTypes));
        return types.toArray(new String[types.size()]);
    }
}
