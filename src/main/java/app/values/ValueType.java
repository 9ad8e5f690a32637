package app.values;

/**
 * The type of a custom property's value: how its text is read and which editor it gets.
 */
public enum ValueType
{
    TEXT,
    INTEGER,
    BOOLEAN,
    DATE,
    TIME,
    MODEL_ELEMENT,
    MODEL_ELEMENT_REF_COLLECTION
}
