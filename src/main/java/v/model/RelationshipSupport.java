/*
 * Reads the relationship types a diagram type draws from the profile value named after the diagram
 * type plus ".relationships", and splits it into trimmed type names.
 */
package v.model;

import app.datatable.ProfileRegistry;
import v.etl.DiagramTypes;

/**
 * The relationship types a diagram type draws, as the profiles list them ("Diagram.relationships").
 */
public final class RelationshipSupport
{
    private RelationshipSupport()
    {
    }

    /** The relationship types; empty when the profiles list none. */
    public static String[] getRelationshipTypes(DiagramTypes type)
    {
        String list = ProfileRegistry.getInstance().getProfileValue(type.getName() + ".relationships");
        if (list == null || list.trim().isEmpty()) {
            return new String[0];
        }
        // Inner empty entries survive and trailing ones are dropped: "A, B,,C," gives A, B, an
        // empty string and C.
        String[] types = list.split(",");
        for (int i = 0; i < types.length; i++) {
            types[i] = types[i].trim();
        }
        return types;
    }
}
