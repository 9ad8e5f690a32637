/*
 * Pairs a getter and a setter so callers can move one field's FieldValue without knowing the
 * element.
 */
package app.etl;

/**
 * Reads and writes one field of an element.
 */
public interface FieldAccessor {
    FieldValue getValue();

    void setValue(FieldValue value);
}
