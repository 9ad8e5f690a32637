/*
 * Holds the element array passed in and hands back that same array, so a change made through
 * either side shows in both.
 */
package app.methodology;

/**
 * The content of an artifact: its elements in order.
 */
public class DynamicObject {
    private final BasicElement[] elements;

    public DynamicObject(BasicElement[] elements) {
        this.elements = elements;
    }

    public BasicElement[] getElements() {
        return this.elements;
    }
}
