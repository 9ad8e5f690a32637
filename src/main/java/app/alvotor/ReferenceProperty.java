/*
 * Adds to a property definition the model types it may refer to; null stands for any type.
 */
package app.alvotor;

/**
 * A property that refers to other elements, of the given model types (null: of any type).
 */
public class ReferenceProperty extends PropertyDefinition {
    /**
     * Stored and returned without copying, so a change made through either getter shows in the
     * definition.
     */
    private final String[] referencedTypes;

    public ReferenceProperty(String propertyName, int type, String displayName, String[] referencedTypes) {
        super(propertyName, type, displayName);
        this.referencedTypes = referencedTypes;
    }

    /** The model types the property may refer to; null for any type. */
    public String[] getReferencedTypes() {
        return referencedTypes;
    }

    /** Same as getReferencedTypes: the types the property may refer to. */
    public String[] getAllowedTypes() {
        return referencedTypes;
    }
}
