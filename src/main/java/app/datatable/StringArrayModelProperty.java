/*
 * Text-list property that reads and writes its owner's string-array model property under its own
 * name.
 */
package app.datatable;

/**
 * A property holding a list of texts.
 */
public class StringArrayModelProperty extends ModelProperty {
    private final String[] defaultValue;

    public StringArrayModelProperty(DiagramElement owner, String name, String label, boolean optional, String[] defaultValue) {
        super(owner, name, label, optional);
        this.defaultValue = defaultValue;
    }

    public Object getValue() {
        return getOwner().getModelPropertyAsStringArray(getName());
    }

    public boolean setValue(Object value) {
        // The value must be a String array or null, or it throws ClassCastException; the boolean
        // is the owner's setter result.
        return getOwner().setModelPropertyAsStringArray(getName(), (String[]) value);
    }
}
