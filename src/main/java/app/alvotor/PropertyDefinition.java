/*
 * An immutable record of one property and the base of the list and reference kinds. The type
 * number is kept as given and is not checked.
 */
package app.alvotor;

/**
 * One property of a model type: its name, its value type (a type number) and the name shown for
 * it.
 */
public class PropertyDefinition {
    private final String propertyName;
    /**
     * Its meaning is left to callers. In this package, 18 marks a list property.
     */
    private final int type;
    private final String displayName;

    public PropertyDefinition(String propertyName, int type, String displayName) {
        this.propertyName = propertyName;
        this.type = type;
        this.displayName = displayName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Same as getPropertyName. */
    public String getName() {
        return propertyName;
    }
}
