/*
 * Holds one value of any type, null included, which is fixed at construction and returned
 * unchanged by get.
 */
package app.etl;

/**
 * The value of one field of an element, as read or written through a FieldAccessor.
 */
public class FieldValue {
    private final Object value;

    public FieldValue(Object value) {
        this.value = value;
    }

    public Object get() {
        return this.value;
    }
}
