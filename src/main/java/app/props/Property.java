/*
 * Wraps one saved value, expected to be text, and converts it on demand: getIntValue throws
 * NumberFormatException for non-numeric text, and getBooleanValue gives true only for "true" in
 * any letter case.
 */
package app.props;

/**
 * One saved property, its value in text form.
 */
public class Property {
    private final Object value;

    public Property(Object value) {
        this.value = value;
    }

    /** Whether the property holds a value. */
    public boolean isSet() {
        return value != null;
    }

    public int getIntValue() {
        return Integer.parseInt((String) value);
    }

    public boolean getBooleanValue() {
        return Boolean.parseBoolean((String) value);
    }
}
