package diagram.core;

/**
 * An element drawn on a diagram that connectors can start or end at.
 */
public interface ModelElement {
}
