/*
 * Reads the profile key formed by joining the model type, the property name and "relationships"
 * with dots, for example "Meeting.tasks.relationships", and splits its value into type names.
 */
package app.relationships;

import app.datatable.ProfileRegistry;

/**
 * The relationship types a relationship-valued property of a model type holds, as the profile
 * lists them ("Type.property.relationships").
 */
public final class RelationshipTypeLookup
{
    private RelationshipTypeLookup()
    {
    }

    /** The relationship types, or null when the profile lists none. */
    public static String[] getRelationshipTypes(String modelType, String propertyName)
    {
        String list = ProfileRegistry.getInstance().getProfileValue(modelType + "." + propertyName + ".relationships");
        if (list == null || list.trim().isEmpty()) {
            return null;
        }
        // The value is split on commas and each entry is trimmed, so "A, B" gives A and B, while
        // "A,,B" keeps an empty entry between them.
        String[] types = list.split(",");
        for (int i = 0; i < types.length; i++) {
            types[i] = types[i].trim();
        }
        return types;
    }
}
