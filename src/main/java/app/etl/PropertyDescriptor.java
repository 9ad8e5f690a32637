/*
 * Holds the element, the property key and the kind character that the property sheet uses to
 * describe one property; all three are fixed at construction.
 */
package app.etl;

/**
 * Describes one property of an element for the property sheet: the element, the property's key
 * and its kind ('e' for an int choice, 'a' for a flag).
 */
public class PropertyDescriptor {
    private final Object owner;
    private final String key;
    private final char kind;

    public PropertyDescriptor(Object owner, String key, char kind) {
        this.owner = owner;
        this.key = key;
        this.kind = kind;
    }
}
