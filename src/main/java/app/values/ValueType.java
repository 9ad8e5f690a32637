/*
 * Lists the kinds of value a custom property may hold, from text and numbers to element
 * references.
 */
package app.values;

/**
 * The type of a custom property's values.
 */
public enum ValueType
{
    TEXT,
    MULTI_LINE_TEXT,
    INTEGER,
    FLOAT,
    BOOLEAN,
    DATE,
    TIME,
    MODEL_ELEMENT,
    MODEL_ELEMENT_REF_COLLECTION,
    ENUMERATION
}
