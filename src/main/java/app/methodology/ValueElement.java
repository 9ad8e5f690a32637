/*
 * A content element that carries one text value, set in the constructor and read back by getValue.
 */
package app.methodology;

/**
 * An element of an artifact's content that holds a value.
 */
public class ValueElement extends BasicElement {
    private final String value;

    public ValueElement(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
