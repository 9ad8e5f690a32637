/*
 * Text property bound by name to its owner's string model property, carrying a default value given
 * at construction.
 */
package app.datatable;

/**
 * A text property.
 */
public class StringModelProperty extends ModelProperty {
    private final String defaultValue;

    public StringModelProperty(DiagramElement owner, String name, String label, boolean optional, String defaultValue) {
        super(owner, name, label, optional);
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public Object getValue() {
        return getOwner().getModelPropertyAsString(getName());
    }

    public boolean setValue(Object value) {
        // A value that is not a String throws ClassCastException; the boolean is the owner's
        // setter result.
        return getOwner().setModelPropertyAsString(getName(), (String) value);
    }
}
