package app.diagram2;

/**
 * A diagram folder that shows a classifier: its host element may hold attributes, operations
 * and columns.
 */
public interface ClassifierView {
}
