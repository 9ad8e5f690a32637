package diagram.layout;

/**
 * A node of a diagram as the layout sees it.
 */
public interface DiagramItem {
}
