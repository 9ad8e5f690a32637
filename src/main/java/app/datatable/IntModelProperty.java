/*
 * Integer property view over one named model property of its owner element. Reads and writes go
 * straight to the owner, and a null write falls back to the default given at construction.
 */
package app.datatable;

/**
 * A whole-number property.
 */
public class IntModelProperty extends ModelProperty implements IntegerProperty {
    private final int defaultValue;

    public IntModelProperty(DiagramElement owner, String name, String label, boolean optional, int defaultValue) {
        super(owner, name, label, optional);
        this.defaultValue = defaultValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public Object getValue() {
        return getOwner().getModelPropertyAsInt(getName());
    }

    public int getIntValue() {
        return getOwner().getModelPropertyAsInt(getName());
    }

    public boolean setValue(Object value) {
        // A value that is not an Integer throws ClassCastException. The result is whatever the
        // owner's setter reports.
        return getOwner().setModelPropertyAsInt(getName(), value == null ? defaultValue : (Integer) value);
    }
}
