package app.editor;

/**
 * An item of a shape's compartments.
 */
public abstract class TreeItem {
}
