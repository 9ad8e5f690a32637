package app.methodology;

/**
 * An element of an artifact's content.
 */
public class BasicElement {
}
