/*
 * Constant holder with a private constructor, so no instance is ever made.
 */
package app.elements;

/**
 * The properties of a connector end offered as columns.
 */
public final class ConnectorEndProperties {

    /** The attribute a connector end stands for. */
    public static final String ATTRIBUTE = "attribute";

    private ConnectorEndProperties() {
    }
}
